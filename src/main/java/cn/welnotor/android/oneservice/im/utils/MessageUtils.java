/*
 * Wraps the device's cloud push service so callers can switch the push channel on or off, replace
 * the device's tags with the set from TagUtil, register the logged-in user's id as an alias, set a
 * do-not-disturb window and set notification icons. Most SDK calls are asynchronous and take a
 * CommonCallback. Multi-step flows such as list, then unbind, then bind start each next call from
 * inside the previous callback, so the steps run in order while the public method returns at once.
 * Outcomes are only logged through LDebug; nothing is returned to the caller or retried.
 */
package cn.welnotor.android.oneservice.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.TagUtil;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;

public class MessageUtils {

    /**
     * Handle fetched once in the constructor and shared by every method and every nested callback,
     * which reach it through the enclosing instance.
     */
    private CloudPushService mPushService;
    private static final String TAG = "MessageUtils";

    public MessageUtils() {
        mPushService = PushServiceFactory.getCloudPushService();
    }

    /**
     * turnOn阿里推送
     */
    public void turnOnPush() {
        mPushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String s) {

                // The success string from the SDK is ignored; only a fixed message is logged.
                LDebug.o(MessageUtils.this, "turn on push channel success");
            }

            @Override
            public void onFailed(String s, String s1) {
                // The SDK's error code and message are joined into one log line, and the caller
                // gets no signal of the failure.
                LDebug.o(MessageUtils.this, "turn on push channel failed."
                        + "errorCode: " + s + ", errorMsg:" + s1);
            }
        });
    }

    /**
     * turnOff阿里推送
     */
    public void turnOffPush() {
        // Both callbacks are empty, so the outcome of switching the channel off is neither logged
        // nor passed back.
        mPushService.turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    /**
     * bind阿里推送标签
     */
    public void bindTag(Context context) {
        // The tags come from TagUtil.getTag, which is called twice: once for the list and once for
        // its size to size the array. The array is final so the nested callbacks can capture it.
        final String[] tag = TagUtil.getTag(context).toArray(new String[TagUtil.getTag(context).size()]);

        // Reads the tags already bound to this device first. The reply is treated as a
        // comma-separated string, and an empty reply means nothing is bound yet.
        mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

                LDebug.o(MessageUtils.this, "获取已绑定列表成功 listTags onSuccess = " + s);

                // With nothing bound, the new set is bound directly. Otherwise the old tags are
                // unbound first, so that the device should end up with only the TagUtil set.
                // Example: a reply of "a,b" with TagUtil giving [c] leads to unbind [a, b] and
                // then bind [c].
                if (TextUtils.isEmpty(s)) {
                    mPushService.bindTag(CloudPushService.DEVICE_TARGET
                            , tag
                            , null
                            , new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {

                                    LDebug.o(MessageUtils.this, "获取已绑定列表为空，直接调用绑定接口成功 bind success s = " + s);

                                    // Logs each bound tag on its own line so that every tag can be
                                    // seen in the log.
                                    for (String tagCell : tag) {
                                        LDebug.o(MessageUtils.this, "获取已绑定列表为空，直接调用绑定接口成功 bind tag cell = " + tagCell + " success");
                                    }
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    LDebug.o(MessageUtils.this,
                                            "获取已绑定列表为空，直接调用绑定接口失败 bind tag "
                                                    + tag + " failed."
                                                    + "errorCode: " + s + ", errorMsg:" + s1);
                                }
                            });
                } else {
                    // Splitting the reply on commas turns "a,b" into the two tags to unbind.
                    // Binding follows in both the success and the failure callback, so the new set
                    // is bound whether or not the unbind worked.
                    mPushService.unbindTag(CloudPushService.DEVICE_TARGET
                            , s.split(",")
                            , null
                            , new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    LDebug.o(MessageUtils.this, "获取已绑定列表不为空，则先解绑，解绑成功  onSuccess s =" + s);
                                    // The bind starts only after the unbind has answered, which
                                    // keeps it from racing the removal of the old tags.
                                    mPushService.bindTag(CloudPushService.DEVICE_TARGET
                                            , tag
                                            , null
                                            , new CommonCallback() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    LDebug.o(MessageUtils.this, "解绑成功后再绑定成功 bind tag onSuccess s= " + s);

                                                    for (String tagCell : tag) {
                                                        LDebug.o(MessageUtils.this, "解绑成功后再绑定成功 mPushService.bindTag onSuccess tag cell = " + tagCell + " ");
                                                    }
                                                }

                                                @Override
                                                public void onFailed(String s, String s1) {
                                                    LDebug.o(MessageUtils.this,
                                                            "解绑成功后再绑定失败 bind tag "
                                                                    + tag + " failed."
                                                                    + "errorCode: " + s + ", errorMsg:" + s1);
                                                }
                                            });
                                }

                                @Override
                                public void onFailed(String s, String s1) {

                                    LDebug.o(MessageUtils.this, "获取已绑定列表不为空，则先解绑，解绑失败  onFailed errorMsg =" + s1);
                                    // Even after a failed unbind the new set is still bound, so
                                    // the device does not end up without the current tags.
                                    mPushService.bindTag(CloudPushService.DEVICE_TARGET
                                            , tag
                                            , null
                                            , new CommonCallback() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    LDebug.o(MessageUtils.this, "解绑失败后再绑定成功 bind tag onSuccess s = " + s);

                                                }

                                                @Override
                                                public void onFailed(String s, String s1) {
                                                    LDebug.o(MessageUtils.this,
                                                            "解绑失败后再绑定失败 onFailed bind tag "
                                                                    + tag + " failed."
                                                                    + "errorCode: " + s + ", errorMsg:" + s1);
                                                }
                                            });
                                }
                            });
                }

            }

            @Override
            public void onFailed(String s, String s1) {

                LDebug.o(MessageUtils.this, "获取已绑定列表失败 listTags onFailed s = " + s + " ;s1 = " + s1);
                // A failed listing leaves the current tags unknown, so the new set is bound
                // straight away with no unbind step.
                mPushService.bindTag(CloudPushService.DEVICE_TARGET
                        , tag
                        , null
                        , new CommonCallback() {
                            @Override
                            public void onSuccess(String s) {
                                LDebug.o(MessageUtils.this, "获取已绑定列表失败，直接调用绑定接口成功 bind tag onSuccess s = " + s);
                                for (String tagCell : tag) {
                                    LDebug.o(MessageUtils.this, "获取已绑定列表失败，直接调用绑定接口成功 bind tag cell = " + tagCell);
                                }
                            }

                            @Override
                            public void onFailed(String s, String s1) {

                                LDebug.o(MessageUtils.this,
                                        "获取已绑定列表失败，直接调用绑定接口失败 bind tag "
                                                + tag + " failed."
                                                + "errorCode: " + s + ", errorMsg:" + s1);
                            }
                        });
            }
        });

    }

    /**
     * unbind阿里推送标签
     */
    public void unbindTag(Context context) {

        final String[] tag = TagUtil.getTag(context).toArray(new String[TagUtil.getTag(context).size()]);

        // Unbinds whatever tags the service reports for this device, not only the TagUtil set. An
        // empty reply or a failed listing unbinds nothing.
        mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

                LDebug.o(MessageUtils.this, "解绑：先获取已绑定列表成功 listTags onSuccess s = " + s);

                if (!TextUtils.isEmpty(s)) {
                    // The reply is split on commas, so "a,b" unbinds the two tags a and b in a
                    // single call.
                    mPushService.unbindTag(CloudPushService.DEVICE_TARGET
                            , s.split(",")
                            , null
                            , new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    LDebug.o(MessageUtils.this, "解绑：先获取已绑定列表成功，且已绑tag不为null，再直接调用解绑接口成功 tag = " + s);
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    LDebug.o(MessageUtils.this, "解绑：先获取已绑定列表成功，且已绑tag不为null，再直接调用解绑接口失败 errorMsg = " + s1);
                                }
                            });
                }

            }

            @Override
            public void onFailed(String s, String s1) {
                LDebug.o(MessageUtils.this, "解绑： 先获取已绑定列表失败 " + " mPushService.listTags onFailed ");
            }
        });
    }

    /**
     * Starts the tag query and the alias query one right after the other without waiting, so their
     * callbacks may come back in either order. Binding is only triggered by empty lists, so a
     * device that already has tags and an alias is left as it is.
     */
    public void bindTagAndAlis() {

        LDebug.o(this, "bindTagAndAlis 先查询已绑定 tags and aliases 当前设备 getDeviceId = "
                + mPushService.getDeviceId() + " ;getUTDeviceId = " + mPushService.getUTDeviceId());

        mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LDebug.o(MessageUtils.this, "bindTagAndAlis 查询 tags " + " mPushService.listTags " + " onSuccess s = " + s);

                // Tags are bound only when none exist. bindTag then lists the tags again itself,
                // takes its empty-list branch and binds directly. A non-empty list or a failed
                // query leaves the tags untouched.
                if (TextUtils.isEmpty(s)) {
                    LDebug.o(MessageUtils.this, "bindTagAndAlis  先查询tags, tags为空，下一步开始绑定");
                    bindTag(CustomApplication.getAppContext());
                }

            }

            @Override
            public void onFailed(String s, String s1) {

                LDebug.o(MessageUtils.this, "bindTagAndAlis 先查询tags 失败.listTags onFailed s= " + s + " ;s1= " + s1);
            }
        });

        mPushService.listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LDebug.o(MessageUtils.this, "bindTagAndAlis 查询 aliases " + " mPushService.listAliases " + " onSuccess s = " + s);

                if (TextUtils.isEmpty(s)) {
                    // The alias is the logged-in user's id turned into a string, so id 42 gives
                    // "42". A user entity must be present in LoginManager when this callback runs.
                    final String alias = "" + LoginManager.getInstance().getUserEntity().getId();
                    LDebug.o(MessageUtils.this, "bindTagAndAlis 先查询别名 .listAliases 别名为空则 so add alias  = " + alias);

                    // Adds the alias only here, when the query reported no aliases. A non-empty
                    // alias list is not compared with the current user id.
                    mPushService.addAlias(alias, new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LDebug.o(MessageUtils.this, "bindTagAndAlis 先查询别名 listAliases  别名为空则  add alias" + " onSuccess alias = " + alias + " success");

                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            LDebug.o(MessageUtils.this,
                                    "bindTagAndAlis 先查询别名 listAliases  别名为空则  add alias" + " onFailed alias =  "
                                            + alias + " [ errorCode: " + s + ", errorMsg: " + s1 + " ]");
                        }
                    });
                }
            }

            @Override
            public void onFailed(String s, String s1) {

                LDebug.o(MessageUtils.this, "bindTagAndAlis 先查询别名 .listAliases 查询失败  下一步移除后再次添加" + " onFailed s= " + s + " ;s1= " + s1);
                // When the alias query fails, the current aliases are unknown, so addAlias is
                // used: it removes first and then adds.
                addAlias();
            }
        });
    }

    /**
     * 添加别名
     */
    public void addAlias() {
        // Same user-id alias as in bindTagAndAlis. The concatenation with "" turns the id into a
        // string.
        final String alias = "" + LoginManager.getInstance().getUserEntity().getId();

        // The removal runs first, and the add is issued from both its success and its failure
        // callback, so the alias is added whether or not the removal worked. Null is passed
        // instead of a specific alias.
        mPushService.removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LDebug.o(MessageUtils.this, "addAlias 添加别名前先移除 移除成功  - onSuccess s = " + s);

                // An add is only attempted when the id string is non-empty.
                if (alias.length() > 0)
                    mPushService.addAlias(alias, new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LDebug.o(MessageUtils.this, "addAlias 添加别名前先移除.移除成功.添加成功 --> addAlias " + alias + " success = " + s);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            LDebug.o(MessageUtils.this, "addAlias 添加别名前先移除.移除成功.添加失败 --> addAlias  " + alias + " failed."
                                    + "errorCode: " + s + ", errorMsg:" + s1 + "\n");
                        }
                    });
            }

            @Override
            public void onFailed(String s, String s1) {
                LDebug.o(MessageUtils.this, "addAlias 添加别名前先移除 移除失败  - onFailed = errorCode: "
                        + s + ", errorMsg:"
                        + s1 + "\n");

                if (alias.length() > 0)
                    mPushService.addAlias(alias, new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {

                            LDebug.o(MessageUtils.this, "addAlias 添加别名前先移除 移除失败  -> 再次添加成功  onSuccess " + alias + " success s =" + s);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            LDebug.o(MessageUtils.this, "addAlias 添加别名前先移除 移除失败  -> 再次添加失败  onFailed" + alias + " failed."
                                    + "errorCode: " + s + ", errorMsg:" + s1 + "\n");
                        }
                    });
            }
        });
    }

    /**
     * 移除别名
     */
    public void removeAlias() {

        // Passes null rather than a named alias, and both callbacks are empty, so the result of
        // the removal is not observed.
        mPushService.removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    /**
     * The hours and minutes go straight to the service as the do-not-disturb window, for example
     * (12, 0, 14, 0) for 12:00 to 14:00. Nothing is checked here. They are final only so the
     * callbacks can include them in the log.
     */
    public void setpushtime(final int startHour, final int startMinute, final int endHour, final int endMinute) {

        mPushService.setDoNotDisturb(startHour, startMinute, endHour, endMinute, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

                LDebug.o(MessageUtils.this, "免打扰设置 set ali push time onSuccess s = " + s
                        + " ;startHour = " + startHour + " ;startMinute = " + startMinute + " ;endHour = " + endHour
                        + " ;endMinute = " + endMinute);
            }

            @Override
            public void onFailed(String s, String s1) {
                LDebug.o(MessageUtils.this, "免打扰设置 set ali push time onFailed s = " + s + " ;s1 = " + s1
                        + " ;startHour = " + startHour + " ;startMinute = " + startMinute + " ;endHour = " + endHour
                        + " ;endMinute = " + endMinute);
            }
        });

    }

    public void closeDoNotDisturb() {
        // Takes no callback, so neither success nor failure of ending do-not-disturb is reported.
        mPushService.closeDoNotDisturbMode();
    }

    public void setNotification(Context context) {

        // The same drawable is used as the large icon (decoded to a Bitmap), as the small icon and
        // as the status bar drawable.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_logo);
        mPushService.setNotificationLargeIcon(largeIcon);

        /**
         * 设置notification的图标
         */
        mPushService.setNotificationSmallIcon(R.drawable.new_logo);
        
        BasicCustomPushNotification notification=new BasicCustomPushNotification();
        notification.setRemindType(3);
        notification.setStatusBarDrawable(R.drawable.new_logo);
        
    }
}
