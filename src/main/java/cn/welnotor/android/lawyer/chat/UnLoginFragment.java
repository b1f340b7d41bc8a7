/*
 * Page for a logged-out user: it inflates its layout, takes its title from the optional "title"
 * argument and opens LoginActivity when the button is tapped.
 */
package cn.welnotor.android.lawyer.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;

/**
 * 未登录时消息等标签显示的页面：标题取参数 "title"，点按钮去登录。
 */
public class UnLoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_login, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_unlogin_title);
        // Without arguments the title keeps whatever text the layout defines.
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("title"));
        }
        view.findViewById(R.id.bt_unlogin_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        return view;
    }
}
