package ads.com.adsdk.admanagers.listener;

public interface LoadListener {

     abstract void onFail(int i);

     abstract void onData(byte[] bytes);

}
