/*
 * Publishes two kinds of user submissions, chosen by intent action, from an IntentService. Each
 * request first uploads any local image or video files and then sends one publish call carrying
 * the resulting server URLs. onHandleIntent only starts this work: uploads run on the io
 * scheduler, and their results, the final publish reply and any error all come back on the main
 * thread. Each job is recorded in the static penddingTasks list under a prefix plus its id.
 * MyConsumer removes that key, posts a result notification and a toast, and stops the service once
 * the list is empty. The job id is also the notification id, so the result notification replaces
 * the in-progress one.
 */
package com.quararen.yum.kd358e.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoModle;
import com.quararen.yum.kd358e.model.entities.UploadBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布服务（问政或者爆料）
 */
public class ServerTaskService extends IntentService {
    /**
     * Intent actions matched in onHandleIntent. The baoliao and wenzheng actions are the ones
     * ServerTaskUtils sets.
     */
    public final static String ACTION_PUBLIC_BAOLIAO = "com.quararen.yum.kd358e.ACTION_PUBLIC_BAOLIAO";
    public final static String ACTION_PUBLIC_WENZHENG = "com.quararen.yum.kd358e.ACTION_PUBLIC_WENZHENG";
    public final static String ACTION_PUBLIC_COMMENT = "com.quararen.yum.kd358e.ACTION_PUBLIC_COMMENT";//发表在线评论（或者追评）
    /**
     * Extra keys under which the caller stores the Parcelable model. The baoliao and wenzheng keys
     * must match the keys ServerTaskUtils puts in the Bundle.
     */
    public final static String BUNDLE_PUBLIC_COMMENT_TASK = "BUNDLE_PUBLIC_COMMENT_TASK";
    public final static String BUNDLE_PUBLIC_BAOLIAO_TASK = "BUNDLE_PUBLIC_BAOLIAO_TASK";
    public final static String BUNDLE_PUBLIC_WENZHENG_TASK = "BUNDLE_PUBLIC_WENZHENG_TASK";
    private static final String SERVICE_NAME = "ServerTaskService";
    /**
     * Static, so it is shared by every instance of the service. It holds keys of jobs whose final
     * result has not arrived yet, formed from a prefix and an id; for id 42 the baoliao key is
     * "baoliao_42". Changes go through the synchronized helpers below.
     */
    public static List<String> penddingTasks = new ArrayList<>();
    /**
     * Prefixes joined with a job id to form penddingTasks entries. ActionType carries the same
     * prefix, so MyConsumer can rebuild the key from the action alone.
     */
    private static final String KEY_BAOLIAO = "baoliao_";
    private static final String KEY_WENZHENG = "wenzheng_";
    private static final String KEY_COMMENT = "comment_";

    /**
     * Calls stopSelf only when no job is pending, so a result arriving for one job does not end
     * another job that is still uploading.
     */
    private synchronized void tryToStopServie() {
        if (penddingTasks == null || penddingTasks.size() == 0) {
            stopSelf();
        }
    }

    private synchronized void addPenddingTask(String task) {
        penddingTasks.add(task);
    }

    /**
     * List.remove(Object) drops the first equal entry. Removing a key that is not present leaves
     * the list unchanged.
     */
    private synchronized void removePenddingTask(String task) {
        penddingTasks.remove(task);

    }

    /**
     * The system creates services through the no-argument constructor; it passes a fixed name,
     * which IntentService uses for its worker thread.
     */
    public ServerTaskService() {
        this(SERVICE_NAME);
    }

    public ServerTaskService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUBLIC_BAOLIAO.equals(action)) {
            BaoliaoModle baoliaoModle = intent.getParcelableExtra(BUNDLE_PUBLIC_BAOLIAO_TASK);
            if (baoliaoModle != null) publicBaoliao(baoliaoModle);
        } else if (ACTION_PUBLIC_WENZHENG.equals(action)) {
            WenzhengModle wenzhengModle = intent.getParcelableExtra(BUNDLE_PUBLIC_WENZHENG_TASK);
            if (wenzhengModle != null) publicWenzheng(wenzhengModle);
        }
    }

    /**
     * Uses the model's own id as both the pending-key suffix and the notification id. It posts the
     * in-progress notification, then either uploads local files first or publishes right away.
     */
    private void publicBaoliao(final BaoliaoModle baoliaoModle) {
        final int id = baoliaoModle.getId();
        addPenddingTask(KEY_BAOLIAO + id);
        notifySimpleNotifycation(id, ActionType.BAOLIAO.getPublishing(), ActionType.BAOLIAO.getPubtitle(), ActionType.BAOLIAO.getPublishing(), true, false);

        final List<String> uploadedImgs = new ArrayList<>();
        final List<String> uploadedVideo = new ArrayList<>();
        final ArrayList<String> toUplaodList = new ArrayList<>();
        // An entry starting with "http" is treated as already on the server and kept as it is; any
        // other entry is taken as a local path to upload. For a list holding one http entry and
        // one local file path, uploadedImgs starts with the first and toUplaodList gets the
        // second.
        if (baoliaoModle.getImgList() != null && baoliaoModle.getImgList().size() > 0) {
            for (int i = 0; i < baoliaoModle.getImgList().size(); i++) {
                if (!baoliaoModle.getImgList().get(i).startsWith("http"))
                    toUplaodList.add(baoliaoModle.getImgList().get(i));
                else uploadedImgs.add(baoliaoModle.getImgList().get(i));
            }
        }
        // The video is split the same way. An empty or null video adds nothing to either list.
        if (!TextUtils.isEmpty(baoliaoModle.getVideo())) {
            if (!baoliaoModle.getVideo().startsWith("http"))
                toUplaodList.add(baoliaoModle.getVideo());
            else uploadedVideo.add(baoliaoModle.getVideo());
        }

        if (toUplaodList.size() > 0) {
            // Emits each local path in list order and then completes. flatMap turns every path
            // into its own upload request.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                    for (int i = 0; i < toUplaodList.size(); i++) {
                        e.onNext(toUplaodList.get(i));
                    }
                    e.onComplete();
                }
            })
                    .flatMap(new Function<String, Observable<UploadBean>>() {
                        @Override
                        public Observable<UploadBean> apply(@NonNull String s) throws Exception {
                            // Sends the file as a multipart part together with the appid field. A
                            // jpg, png or gif extension picks the image endpoint; any other
                            // extension goes to the video endpoint.
                            MultipartBody.Part body = getBody(s);
                            Map<String, RequestBody> map = getMap();
                            String extension = StringUtils.getExtension(s);
                            int baoliaoId = baoliaoModle.getId();
                            if ("jpg".equals(extension) || "png".equals(extension) || "gif".equals(extension)) {
                                return Network.getOtherApi().onUploadImage(body, map);

                            }
                            return Network.getOtherApi().onUploadVideo(body, map);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadBean>() {
                        @Override
                        public void accept(@NonNull UploadBean uploadBean) throws Exception {
                            // Each returned URL is sorted into the image or video list by its own
                            // extension. A reply with an empty URL adds nothing.
                            if (uploadBean != null && !TextUtils.isEmpty(uploadBean.getData().getUrl())) {
                                String extension = StringUtils.getExtension(uploadBean.getData().getUrl());
                                if ("jpg".equals(extension) || "png".equals(extension) || "gif".equals(extension)) {
                                    uploadedImgs.add(uploadBean.getData().getUrl());
                                } else {
                                    uploadedVideo.add(uploadBean.getData().getUrl());
                                }
                            }
                            TLog.i("tete", "accept" + uploadBean.getData().getUrl());

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            TLog.i("tete", "throwable" + throwable.toString());
                            new MyErrorConsumer(id, ACTION_PUBLIC_BAOLIAO).accept(throwable);

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            TLog.i("tete", "complete!" + StringUtils.listToString(uploadedImgs));

                            if (baoliaoModle.getIsWenda().equals("0"))
                                Network.getBaoliaoApi().onPubBaoliao(baoliaoModle.getId() + "", baoliaoModle.getTitle(), baoliaoModle.getContent(), baoliaoModle.getCatid(), StringUtils.listToString(uploadedImgs), StringUtils.listToString(uploadedVideo)
                                        , baoliaoModle.getLongitude(), baoliaoModle.getLatitude(), baoliaoModle.getPosition(), "358").
                                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MyConsumer(id, ACTION_PUBLIC_BAOLIAO), new MyErrorConsumer(id, ACTION_PUBLIC_BAOLIAO));
                            else
                                Network.getBaoliaoApi().onPubEWenda(baoliaoModle.getId() + "", baoliaoModle.getTitle(), baoliaoModle.getContent(), baoliaoModle.getCatid(), StringUtils.listToString(uploadedImgs), StringUtils.listToString(uploadedVideo)
                                        , baoliaoModle.getLongitude(), baoliaoModle.getLatitude(),
                                        baoliaoModle.getPosition(), "358").
                                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MyConsumer(id, ACTION_PUBLIC_BAOLIAO), new MyErrorConsumer(id, ACTION_PUBLIC_BAOLIAO));
                        }
                    });
        } else {
            // With nothing to upload, the publish call is sent at once. It carries only the URLs
            // already on the server, and both lists are empty if the model had no media.
            if (baoliaoModle.getIsWenda().equals("0"))
                Network.getBaoliaoApi().onPubBaoliao(baoliaoModle.getId() + "", baoliaoModle.getTitle(), baoliaoModle.getContent(), baoliaoModle.getCatid(), StringUtils.listToString(uploadedImgs), StringUtils.listToString(uploadedVideo)
                        , baoliaoModle.getLongitude(), baoliaoModle.getLatitude(), baoliaoModle.getPosition(), "358").
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyConsumer(id, ACTION_PUBLIC_BAOLIAO), new MyErrorConsumer(id, ACTION_PUBLIC_BAOLIAO));
            else
                Network.getBaoliaoApi().onPubEWenda(baoliaoModle.getId() + "", baoliaoModle.getTitle(), baoliaoModle.getContent(), baoliaoModle.getCatid(), StringUtils.listToString(uploadedImgs), StringUtils.listToString(uploadedVideo)
                        , baoliaoModle.getLongitude(), baoliaoModle.getLatitude(),
                        baoliaoModle.getPosition(), "358").
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyConsumer(id, ACTION_PUBLIC_BAOLIAO), new MyErrorConsumer(id, ACTION_PUBLIC_BAOLIAO));
        }
    }

    /**
     * Final step for every job. It turns the server reply into a notification and a toast, clears
     * the job's pending key and may stop the service. id and action identify the job.
     */
    class MyConsumer implements Consumer<BaseBean> {
        private int id;
        private String action;

        public MyConsumer(int id, String action) {
            this.id = id;
            this.action = action;
        }

        @Override
        public void accept(@NonNull BaseBean bean) throws Exception {
            // Any action other than the baoliao one is reported as WENZHENG, which is also the
            // starting value.
            ActionType type = ActionType.WENZHENG;
            if (action.equals(ACTION_PUBLIC_WENZHENG)) type = ActionType.WENZHENG;
            else if (action.equals(ACTION_PUBLIC_BAOLIAO)) type = ActionType.BAOLIAO;

            // Only code 1 counts as success; every other code takes the failure branch.
            if (bean.getCode() == 1) {
                notifySimpleNotifycation(id, type.getSuccess(), type.getPubtitle(), type.getSuccess(), false, true);
                // The Handler is created here on the main thread, because replies are observed
                // there. It removes the success notification after 3000 ms. The failure branch
                // schedules no such removal.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancellNotification(id);
                    }
                }, 3000);
                // The key must be removed before tryToStopServie. Otherwise the list would still
                // hold this job and stopSelf would not be called.
                removePenddingTask(type.getKey() + id);
                Toast.makeText(getApplicationContext(), type.getSuccess(), Toast.LENGTH_LONG).show();
            } else {
                notifySimpleNotifycation(id, type.getFaile(), type.getPubtitle(), type.getFaile(), false, true);
                removePenddingTask(type.getKey() + id);
                Toast.makeText(getApplicationContext(), type.getFaile(), Toast.LENGTH_LONG).show();
            }
            tryToStopServie();
        }
    }

    /**
     * 上传或发布请求失败：与服务器返回失败一样通知
     */
    class MyErrorConsumer implements Consumer<Throwable> {
        /**
         * Delegates to a MyConsumer for the same job, so errors reuse its notification,
         * pending-key removal and stop check.
         */
        private MyConsumer consumer;

        public MyErrorConsumer(int id, String action) {
            this.consumer = new MyConsumer(id, action);
        }

        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
            // The throwable itself is dropped. A freshly constructed BaseBean is passed instead,
            // so the branch MyConsumer takes depends on that bean's code.
            consumer.accept(new BaseBean());
        }
    }

    /**
     * Unlike publicBaoliao, the id is replaced with the current time in milliseconds cast to int.
     * The cast keeps only the low 32 bits, so the value may be negative. That value becomes the
     * pending-key suffix and the notification id.
     */
    private void publicWenzheng(final WenzhengModle wenzhengModle) {
        wenzhengModle.setId((int) (System.currentTimeMillis()));
        final int id = wenzhengModle.getId();
        addPenddingTask(KEY_WENZHENG + id);
        notifySimpleNotifycation(id, ActionType.WENZHENG.getPublishing(), ActionType.WENZHENG.getPubtitle(), ActionType.WENZHENG.getPublishing(), true, false);

        // Every image and the video are queued for upload, with no check for entries already on
        // the server.
        final ArrayList<String> toUplaodList = new ArrayList<>();
        if (wenzhengModle.getImgList() != null && wenzhengModle.getImgList().size() > 0) {
            for (int i = 0; i < wenzhengModle.getImgList().size(); i++) {
                toUplaodList.add(wenzhengModle.getImgList().get(i));
            }
        }
        if (!TextUtils.isEmpty(wenzhengModle.getVideo())) {
            toUplaodList.add(wenzhengModle.getVideo());
        }
        final List<String> uploadedImgs = new ArrayList<>();
        final List<String> uploadedVideo = new ArrayList<>();

        // Follows the same upload pipeline as publicBaoliao: one request per path, any error ends
        // the job through MyErrorConsumer, and publishing waits for completion.
        if (toUplaodList.size() > 0) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                    for (int i = 0; i < toUplaodList.size(); i++) {
                        e.onNext(toUplaodList.get(i));
                    }
                    e.onComplete();
                }
            })
                    .flatMap(new Function<String, Observable<UploadBean>>() {
                        @Override
                        public Observable<UploadBean> apply(@NonNull String s) throws Exception {
                            MultipartBody.Part body = getBody(s);
                            Map<String, RequestBody> map = getMap();
                            String extension = StringUtils.getExtension(s);
                            if ("jpg".equals(extension) || "png".equals(extension) || "gif".equals(extension)) {
                                return Network.getOtherApi().onUploadImage(body, map);

                            }
                            return Network.getOtherApi().onUploadVideo(body, map);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadBean>() {
                        @Override
                        public void accept(@NonNull UploadBean uploadBean) throws Exception {
                            if (uploadBean != null && !TextUtils.isEmpty(uploadBean.getData().getUrl())) {
                                String extension = StringUtils.getExtension(uploadBean.getData().getUrl());
                                if ("jpg".equals(extension) || "png".equals(extension) || "gif".equals(extension)) {
                                    uploadedImgs.add(uploadBean.getData().getUrl());
                                } else {
                                    uploadedVideo.add(uploadBean.getData().getUrl());
                                }
                            }
                            TLog.i("tete", "accept" + uploadBean.getData().getUrl());

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            TLog.i("tete", "throwable" + throwable.toString());
                            new MyErrorConsumer(id, ACTION_PUBLIC_WENZHENG).accept(throwable);

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            TLog.i("tete", "complete!" + StringUtils.listToString(uploadedImgs));
                            // Publishes the title, content, category id and department id along
                            // with the joined image and video URL lists. The reply is handled by
                            // MyConsumer for this id.
                            Network.getWenzhengApi().onPubWenzheng(wenzhengModle.getTitle(), wenzhengModle.getContent()
                                    , wenzhengModle.getCateid(), wenzhengModle.getDepartid()
                                    , StringUtils.listToString(uploadedImgs), StringUtils.listToString(uploadedVideo), "358").subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MyConsumer(id, ACTION_PUBLIC_WENZHENG), new MyErrorConsumer(id, ACTION_PUBLIC_WENZHENG));
                        }
                    });
        } else {
            // With no media, the image and video fields are sent as empty strings.
            Network.getWenzhengApi().onPubWenzheng(wenzhengModle.getTitle(), wenzhengModle.getContent()
                    , wenzhengModle.getCateid(), wenzhengModle.getDepartid()
                    , "", "", "358")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer(id, ACTION_PUBLIC_WENZHENG), new MyErrorConsumer(id, ACTION_PUBLIC_WENZHENG));
        }

    }

    /**
     * Wraps the file at path s as a multipart part named "file", keeping the file's own name as
     * the filename.
     */
    private MultipartBody.Part getBody(String s) {
        File file = new File(s);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * Extra form fields sent with each upload; only appid is set.
     */
    private Map<String, RequestBody> getMap() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("appid", StringUtils.toRequestBody("358"));
        return map;
    }

    /**
     * Holds per-kind labels and the pending-key prefix, so MyConsumer can build notifications and
     * find the key from the action alone. The constructor arguments are, in order: key prefix,
     * notification title, in-progress text, success text and failure text.
     */
    private enum ActionType {

        WENZHENG(KEY_WENZHENG, "添加问政", "正在添加问政…", "问政成功", "问政失败"),
        BAOLIAO(KEY_BAOLIAO, "添加", "正在添加…", "成功", "失败");
        private String key;
        private String pubtitle;
        private String publishing;
        private String success;
        private String faile;

        ActionType(String key, String pubtitle, String publishing, String success, String faile) {
            this.key = key;
            this.pubtitle = pubtitle;
            this.publishing = publishing;
            this.success = success;
            this.faile = faile;
        }

        public String getKey() {
            return key;
        }

        public String getPubtitle() {
            return pubtitle;
        }

        public String getPublishing() {
            return publishing;
        }

        public String getSuccess() {
            return success;
        }

        public String getFaile() {
            return faile;
        }
    }

    /**
     * Posts a notification under id. Posting again with the same id replaces the earlier
     * notification, which is how the in-progress notice becomes the result notice. statusHit
     * becomes the ticker, and tapping opens a PendingIntent built from an empty Intent.
     */
    private void notifySimpleNotifycation(int id, String statusHit, String title, String content, boolean onGoing, boolean onlyAlertOnce) {
        Notification build = new NotificationCompat.Builder(this)
                .setTicker(statusHit)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0))
                .setSmallIcon(com.quararen.yum.kd358e.R.mipmap.ic_launcher)
                .build();

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

        notificationManagerCompat.notify(id, build);
    }

    /**
     * Removes the notification posted under id; MyConsumer uses it to clear a success notice after
     * its delay.
     */
    private void cancellNotification(int id) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.cancel(id);
    }

}
