/*
 * Fills five profile fields from the host activity's account info, once when the view is built and
 * again on each resume, so changes made elsewhere show up. Each field shows either the shared
 * secret text or a value converted from the account model.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumAccountUserInfo;
import com.evmeza.multinestlistview.MultiNestSubScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 个人主页的"资料"页：性别、生日、情感状态、性取向、所在地。用户设为保密的项显示"保密"。
 * The data is the profile the host activity has loaded (getAccountInfo), read again on each resume.
 */
public class PersonalCenterInfoFragment extends XjbBaseFragment {

    private View rootView;
    private TextView sexText, birthText, marriageText, sexualText, locationText;

    public static PersonalCenterInfoFragment newInstance() {
        return new PersonalCenterInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_center_info, container, false);
        MultiNestSubScrollView scrollView = (MultiNestSubScrollView) rootView.findViewById(R.id.scrollPersonalInfo);
        scrollView.setOnNeedParentInterceptChangeListener(new PersonalCenterInfoScrollListener(this));
        sexText = (TextView) rootView.findViewById(R.id.tvInfoSex);
        birthText = (TextView) rootView.findViewById(R.id.tvInfoBirth);
        marriageText = (TextView) rootView.findViewById(R.id.tvInfoMarriage);
        sexualText = (TextView) rootView.findViewById(R.id.tvInfoSexual);
        locationText = (TextView) rootView.findViewById(R.id.tvInfoLocation);
        bindInfo();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindInfo();
    }

    private void bindInfo() {
        // rootView is null before onCreateView, and outside PersonalCenterActivity there is no
        // source, so nothing is bound; a null info also leaves the previous text in place.
        if (rootView == null || !(getActivity() instanceof PersonalCenterActivity)) {
            return;
        }
        ForumAccountUserInfo info = ((PersonalCenterActivity) getActivity()).getAccountInfo();
        if (info == null) {
            return;
        }
        String secret = getString(R.string.forum_info_secret);
        // Sex codes: "1" gives the male string, "2" the female string, and any other value an
        // empty text.
        sexText.setText(info.isSexTypeIsSecret() ? secret : ("1".equals(info.getSexType()) ? getString(R.string.forum_info_male)
                : "2".equals(info.getSexType()) ? getString(R.string.forum_info_female) : ""));
        // Birth time is taken as epoch milliseconds, and 0 or less counts as unset. For example, 0
        // shows the secret text, while a positive value is formatted as yyyy-MM-dd in the device's
        // time zone.
        birthText.setText(info.isBirthTimeIsSecret() || info.getBrithTime() <= 0 ? secret
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(info.getBrithTime())));
        // These three fields show the stored strings as they are, with no mapping.
        marriageText.setText(info.isMaritalStatusIsSecret() ? secret : info.getMarriageStatus());
        sexualText.setText(info.isSexualIsSecret() ? secret : info.getSexualOrientation());
        locationText.setText(info.isBaseaddrIsSecret() ? secret : info.getLocation());
    }
}
