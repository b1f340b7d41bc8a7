/*
 * Plays a clip in a VideoView, caching remote clips on local storage first. startPlay picks the
 * route: local paths and already cached URLs go straight to play, while an uncached http or https
 * URL starts a DownloadUtil download. The download reports progress as messages to a DHandler,
 * which plays the cached file once it succeeds. A static map from URL to DHandler is shared by all
 * instances, so a second request for a URL that is still downloading joins the running handler
 * instead of starting another download.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.util.DownloadUtil;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;

import com.rennevan.applib.secure.MD5;
import com.rennevan.applib.util.Logger;

import java.io.File;
import java.util.HashMap;

public class VideoUtils {
    /**
     * Receives progress forwarded by DHandler; the success value 100 is never passed on, and a
     * failure arrives as -1.
     */
    public interface  VideoDownloadListenener{
        void onProcess(int process);
    }
    public static final int TYPE_BBS =0;
    public static final int TYPE_MSG=1;
    private int type = TYPE_BBS;

    public VideoUtils() {
    }

    HttpRequestUtil httpReq;
    VideoView videoView;
    boolean isVoice;
    private String path;
    private String name;
    /**
     * Static across instances: holds the handler of each URL still downloading, and entries are
     * removed by DHandler on success or failure and by stopPlay.
     */
    private static HashMap<String,DHandler> hMap=new HashMap<String,DHandler>();
    private  String downloadFileName;
    /**
     * Returns false when the clip must download first; DHandler then starts it later and
     * listenener gets the progress. Otherwise returns true. videoView, isVoice and type are stored
     * before the null url check, so they apply to later play calls.
     */
    public boolean startPlay(VideoView videoView ,String url,boolean isVoice,int type,VideoDownloadListenener listenener){
        this.isVoice = isVoice;
        this.type = type;
        this.videoView = videoView;
        if(url==null){
            return true;
        }
        this.url = url;
        path=FileUtils.SDPATH;
        name = MD5.encode(this.url);
        if(url.startsWith("http://")||url.startsWith("https://")){
            downloadFileName = FileUtils.SDPATH + MD5.encode(this.url);
            File file  = new File(downloadFileName);
            if(!file.exists()) {//先下载到本地再播放
                // If this URL is already downloading, only the listener is swapped, so the earlier
                // caller stops getting progress. The finished clip still plays in the VideoView of
                // the instance that created the handler.
                DHandler downlaodHandler = hMap.get(url) ;
                if(downlaodHandler==null){
                    downlaodHandler=new DHandler();
                    downlaodHandler.setListenner(listenener);
                    download(videoView, url, isVoice,downlaodHandler);
                }else{
                    downlaodHandler.setListenner(listenener);
                }
                return false;
            }else{
                // Reassigns only the parameter; this.url keeps the remote URL used as the map key.
                url = downloadFileName;
            }
        }
        play(videoView, url, isVoice);
        return true;
    }

    /**
     * Works like play, but the path is parsed straight into a URI, so remote sources stream
     * without caching.
     */
    public void playHttp(VideoView videoView ,String path,boolean isVoice){
        Logger.e(this, "Media palyed--start---path-"+ path);
        if(videoView== null){
            return;
        }
        this.videoView = videoView ;
        if(videoView.getContext()!=null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            videoView.setVideoURI(Uri.parse(path));
            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!isVoice) {
                        mp.setVolume(0, 0);
                    }
                    if(type == TYPE_MSG){
                        mp.setLooping(false);
                    }else{
                        mp.setLooping(true);
                    }
                    mp.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(completionListener!=null){
                        completionListener.onCompletion(mp);
                    }
                    Logger.e(this,"------Media palyed--Completion-");
                }
            });

            videoView.start();
        }
    }

    public void play(VideoView videoView ,String path,boolean isVoice){

        Logger.e(this,"Media palyed--start---path-"+path);
        if(videoView== null){
            return;
        }
        this.videoView = videoView ;
        if(videoView.getContext()!=null) {
            if(videoView.isPlaying()){
                videoView.stopPlayback();
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){

                Uri uri=FileProvider.getUriForFile(videoView.getContext(),  CustomApplication.getAppContext().getPackageName() + ".FileProvider", new File(path));
                videoView.setVideoURI(uri);

            }else {
                videoView.setVideoURI(Uri.parse("file://"+path));
            }
            videoView.requestFocus();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!isVoice) {
                        mp.setVolume(0, 0);
                    }
                    if(type == TYPE_MSG){
                        mp.setLooping(false);
                    }else{
                        mp.setLooping(true);
                    }
                    mp.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(completionListener!=null){
                        completionListener.onCompletion(mp);
                    }
                    Logger.e(this,"------Media palyed--Completion-");
                }
            });

            videoView.start();
        }

    }

    /**
     * Called from each completion callback; a looping MediaPlayer does not report completion, so
     * only TYPE_MSG playback reaches it.
     */
    MediaPlayer.OnCompletionListener completionListener;
    public void setComplation(MediaPlayer.OnCompletionListener li){
        completionListener =  li;

    }

    /**
     * pause and restart need a VideoView stored by an earlier play call; otherwise videoView is
     * null.
     */
    public void pause(){
        videoView.pause();
    }
    public void restart(){
        videoView.start();
    }

    String url ="";
    /**
     * Inner handler bound to the looper of the thread that created it, so progress callbacks and
     * the final play run there, using the outer instance's fields.
     */
    public class DHandler extends Handler{

        VideoDownloadListenener listener;

        public void setListenner(VideoDownloadListenener li){
            listener =  li;

        }
        @Override
        public void handleMessage(Message msg) {
            if(listener!=null&&msg.what!=100){
                listener.onProcess(msg.what);
            }
            // Only onDownloadSuccess sends 100. Removing the entry after playing means later
            // requests find the cached file instead.
            if(msg.what==100){
                play(videoView, downloadFileName, isVoice);
                hMap.remove(url);
            }else if(msg.what<=-1){
                hMap.remove(url);
            }
        }
    }

    /**
     * The handler is registered before the download starts so concurrent requests can find it;
     * path and name are the same parts that form downloadFileName.
     */
    private  void download(final VideoView videoView ,String url,final boolean isVoice,final DHandler downlaodHandler ){
        hMap.put(url,downlaodHandler)   ;
        Logger.e(this,"media startDownload  ");
        new DownloadUtil().download(url, path, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                downlaodHandler.sendEmptyMessage(100);
            }

            @Override
            public void onDownloading(int progress) {
                // 100 is withheld here so only onDownloadSuccess can trigger playback.
                if(progress!=100){
                    downlaodHandler.sendEmptyMessage(progress);
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                downlaodHandler.sendEmptyMessage(-1);
            }
        });
    }


    /**
     * Dropping the map entry makes a later startPlay for this URL create a new handler and
     * download rather than join the old one.
     */
    public void stopPlay() {
        if(videoView!=null&&videoView.isPlaying()){
            videoView.stopPlayback();
        }
        if(url!=null) {
            hMap.remove(url);
        }
    }

}
