/*
 * Reads a detail screen's text aloud with a speech synthesizer and offers share dialogs.
 * initWidget creates the synthesizer and applies its settings. startVoice is driven by a menu item
 * and uses voiceState to start, pause or resume reading, while the mTtsListener callbacks update
 * voiceState and progress and request the next text piece when one finishes. Before reading, the
 * text is stripped of HTML and split with a 4095-character limit. toShare and toShareMore build a
 * short summary from share getters that subclasses override, show a dialog that is cached after
 * first use, and send a share request through Network. onDestroy stops and releases the
 * synthesizer.
 */
package com.quararen.yum.kd358e.base;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.news.activities.NewsDetailsActivity;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TLog;
import com.quararen.yum.kd358e.widget.SimplexToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BaseDetailActivity extends BackActivity implements ShareDialog.ShareItemClickListener {
    private static String TAG = BaseDetailActivity.class.getSimpleName();
    // 语音合成对象
    protected SpeechSynthesizer mTts;
    // 默认发音人
    protected String voicer = "xiaoyan";
    // 缓冲进度
    protected int mPercentForBuffering = 0;
    //播放进度
    protected int mPercentForPlaying = 0;
    // 引擎类型
    protected String mEngineType = "cloud";
    protected Vector<byte[]> container = new Vector<byte[]>();//保存音频的容器，每一次回调都把最新的byte放进去

    //0-初始状态，1-正在播放，2-暂停
    protected int voiceState = 0;
    /**
     * Text pieces queued for speaking; startVoice fills it and onCompleted replaces it with an
     * empty list once reading stops.
     */
    protected List<String> voiceContents;
    /**
     * Index into voiceContents of the piece being spoken; requestVoice reads it and onCompleted
     * advances it.
     */
    protected int voicePostion;
    /**
     * Both dialogs are built on first use and then reused, so their title, content, image and URL
     * come from that first call.
     */
    protected ShareDialog mAlertDialog;
    protected ShareDialog mMoreAlertDialog;

    @Override
    protected void initWidget() {
        super.initWidget();
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // setVoiceParam calls mTts, so it must run after the synthesizer is created; with the
        // default mEngineType "cloud", the cloud branch applies.
        setVoiceParam();
        voiceContents = new ArrayList<>();
    }

    @Override
    public void onChangeFontSize() {

    }

    /**
     * 开始调用语音合成
     */
    protected boolean startVoice(MenuItem item, String s) {
        // Returns true only here, when the synthesizer could not be created; every other path
        // returns false.
        if (null == mTts) {
            SimplexToast.show("语音对象创建失败！");
            return true;
        }
        if (s != null)//若文字转换未完成情况下，不执行
        {
            // In state 0, strip HTML, queue the text and speak from the first piece; for example,
            // 10,000 characters exceed 4095 and are split by StringUtils, while 300 characters are
            // added as one piece.
            if (voiceState == 0) {
                s = HTMLUtil.delHTMLTag(s);
                if (s.length() > 4095) {
                    voiceContents = StringUtils.getContentByList(s, 4095);
                } else {
                    voiceContents.add(s);
                }
                voicePostion = 0;
                int ret = requestVoice();
                if (ret != 0) {
                    SimplexToast.show("语音合成失败,错误码: " + ret);
                } else {
                    // The icon changes only when startSpeaking returned 0; voiceState itself
                    // becomes 1 later, in onSpeakBegin.
                    item.setIcon(getResources().getDrawable(R.mipmap.ic_voice_playing));
                }
            } else if (voiceState == 1) {
                mTts.pauseSpeaking();
                item.setIcon(getResources().getDrawable(R.mipmap.ic_voice));
            } else if (voiceState == 2) {
                mTts.resumeSpeaking();
                item.setIcon(getResources().getDrawable(R.mipmap.ic_voice_playing));

            }
        }

        return false;
    }

    /**
     * Speaks voiceContents at voicePostion, so the caller must keep the index within the list;
     * mTtsListener receives the callbacks that drive the queue.
     */
    protected int requestVoice() {
        String str = voiceContents.get(voicePostion);
        int code = mTts.startSpeaking(str, mTtsListener);
        return code;
    }


    /**
     * 语音配置
     */
    protected void setVoiceParam() {
        //清空参数
        mTts.setParameter("params", null);
        //根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("tts_data_notify", "1");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            //设置合成语速
            mTts.setParameter("speed", "50");
            //设置合成音调
            mTts.setParameter("pitch", "50");
            //设置合成音量
            mTts.setParameter("volume", "50");

        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人为空
            mTts.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频时不请求音频焦点
        mTts.setParameter("request_audio_focus", "false");
        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "pcm");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }


    /**
     * 合成回调监听。
     */
    protected SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

            voiceState = 1;
        }

        @Override
        public void onSpeakPaused() {
            voiceState = 2;

        }

        @Override
        public void onSpeakResumed() {
            voiceState = 1;


        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            TLog.i("MscSpeechLog_", "percent =" + percent);
            mPercentForBuffering = percent;


        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            TLog.i("MscSpeechLog_", "percent =" + percent);

            mPercentForPlaying = percent;

            TLog.i(NewsDetailsActivity.class.toString(), "beginPos = " + beginPos + "  endPos = " + endPos);
        }

        @Override
        public void onCompleted(SpeechError error) {
            System.out.println("oncompleted");
            if (error == null) {
                TLog.d(TAG, "播放完成");
                // With three pieces, finishing piece 0 sets the index to 1 and requests piece 1;
                // finishing piece 2 sets it to 3, equal to the size, so the reset below runs.
                voicePostion++;
                if (voicePostion < voiceContents.size()) {
                    requestVoice();
                    return;
                }

            }
            // Reached on an error or after the last piece: state returns to 0 with an empty queue,
            // and invalidateOptionsMenu has the options menu recreated.
            voiceState = 0;
            voiceContents = new ArrayList<>();
            invalidateOptionsMenu();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            // 获取与云端的会话id
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                TLog.d(TAG, "session id =" + sid);
            }
            // 当设置tts_data_notify为1时，回调音频数据
            if (21001 == eventType) {
                byte[] buf = obj.getByteArray("buffer");
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
                container.add(buf);  //每一次回调都把最新的byte放进容器
            }
        }
    };


    /**
     * 初始化监听。
     */
    protected InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            TLog.d(TAG, "InitListener init() code = " + code);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTts is null-checked as in startVoice; speaking is stopped before the engine is
        // destroyed.
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

    protected void toShare() {
        // Title and URL are null in this class, so sharing does nothing unless a subclass
        // overrides getShareTitle and getShareUrl.
        if (TextUtils.isEmpty(getShareTitle()) || TextUtils.isEmpty(getShareUrl())) {

            return;
        }

        String shareContent = getShareContent();
        if(shareContent == null) {
            shareContent = "";
        }
        shareContent = shareContent.trim();
        String str = "";
        // Text of 40 characters is only tag-stripped; text of 80 is stripped and, if still over
        // 55, passed to getSubString with bounds 0 and 55.
        if (shareContent.length() > 55) {
            str = HTMLUtil.delHTMLTag(shareContent);
            if (str.length() > 55)
                str = StringUtils.getSubString(0, 55, str);
        } else {
            str = HTMLUtil.delHTMLTag(shareContent);
        }


        String content = TextUtils.isEmpty(str) ? "" : str;

        if (mAlertDialog == null) {
            mAlertDialog = new ShareDialog(this).type(0).title(getShareTitle()).content(content).imageUrl(getShareImage()).url(getShareUrl()).with();


        }

        mAlertDialog.show();

        // The share request is sent each time the dialog is shown, whether or not a share is then
        // completed.
        shareScore();
    }

    private void shareScore() {
        // The request is subscribed on the IO scheduler and observed on the main thread; success
        // is ignored and failure is only logged.
        Network.getMeApi().share("358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TLog.d(TAG, "share score failed: " + throwable);
                    }
                });
    }

    protected void toShareMore() {
        if (TextUtils.isEmpty(getShareTitle()) || TextUtils.isEmpty(getShareUrl())) {
            return;
        }
        String shareContent = getShareContent();
        if(shareContent == null){
            shareContent = "";
        }
        shareContent = shareContent.trim();
        String str = "";
        if (shareContent.length() > 55) {
            str = HTMLUtil.delHTMLTag(shareContent);
            if (str.length() > 55)
                str = StringUtils.getSubString(0, 55, str);
        } else {
            str = HTMLUtil.delHTMLTag(shareContent);
        }
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        if (mMoreAlertDialog == null) {
            // Unlike toShare, this builds the dialog with the extra true flag and registers this
            // activity as its item click listener, so subclasses can override the empty
            // onChangeFontSize and onReportMenuClick.
            mMoreAlertDialog = new ShareDialog(this,true).type(0).title(getShareTitle()).content(str).imageUrl(getShareImage()).url(getShareUrl()).with();
            mMoreAlertDialog.setItemClickListener(this);
        }

        mMoreAlertDialog.show();
        shareScore();
    }
    /**
     * The share getters return null here; subclasses override them to supply the dialog's content,
     * image, URL and title.
     */
    protected String getShareContent(){
        return null;
    }
    protected String getShareImage(){
        return null;

    }
    protected String getShareUrl(){
        return null;

    }
    protected String getShareTitle(){
        return null;
    }

    @Override
    public void onReportMenuClick() {

    }
}
