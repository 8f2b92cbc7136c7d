/*
 * Shows the signed-in reader's nickname, or a sign-in prompt, and links to the topics screen.
 * Tapping the name opens NewLoginActivity only when the application holds no account. refresh
 * rereads the account each time it runs, so a host can call it after a sign-in or sign-out to
 * update the name.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.TopicActivity;

/**
 * The member centre page: the signed-in reader's name, or a tap to sign in, and the reader's topics.
 */
public class MemberCenterFragment extends Fragment {

    /**
     * Null until onCreateView runs, which refresh checks for.
     */
    private TextView nameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_center, container, false);
        nameView = (TextView) view.findViewById(R.id.tv_member_name);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When someone is already signed in the tap does nothing.
                if (ReaderApplication.getInstance().getAccount() == null) {
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                }
            }
        });
        view.findViewById(R.id.tv_member_topics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TopicActivity.class));
            }
        });
        // Called after nameView is assigned so the first state is shown at once.
        refresh();
        return view;
    }

    /** Shows the account as the login cache now holds it. */
    public void refresh() {
        // Lets refresh be called before the view exists or after it is gone without effect.
        if (nameView != null) {
            Account account = ReaderApplication.getInstance().getAccount();
            // Without an account the sign-in prompt is shown in place of a nickname.
            nameView.setText(account != null ? account.getData().getNickname() : "点击登录");
        }
    }
}
