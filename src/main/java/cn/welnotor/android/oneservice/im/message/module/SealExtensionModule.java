/*
 * Supplies the plugin buttons for the conversation input bar and picks them by conversation type
 * each time the extension framework asks.
 */
package cn.welnotor.android.oneservice.im.message.module;

import android.content.Context;

import cn.welnotor.android.oneservice.im.FileAutoPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话输入栏的插件：图片、文件；单聊另有语音通话与举报
 */
public class SealExtensionModule extends DefaultExtensionModule {

    public SealExtensionModule(Context context) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on every call, in a fixed order: image, then file. For PRIVATE
        // conversations, audio and then report are appended, so other types get two entries and
        // private chats get four.
        List<IPluginModule> list = new ArrayList<>();
        list.add(new MyImagePlugin());
        list.add(new FileAutoPlugin());
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            list.add(new MyAudioPlugin());
            list.add(new MyReport());
        }
        return list;
    }
}
