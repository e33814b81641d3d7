/*
 * A settings-screen preference whose row carries banner slots: after the base class builds its
 * view, onCreateView finds the AdView and the BannerAdView by id and passes both to
 * AppUtils.showBannerAds.
 */
package com.zallenia.pentamino7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;

import app.util.AppUtils;

public class PreferenceAdmob extends Preference
{
	public PreferenceAdmob(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

    @Override
    public View onCreateView(ViewGroup parent)
    {
        View view = super.onCreateView(parent);
       
		AppUtils.showBannerAds((AdView)view.findViewById(R.id.admob_view), (BannerAdView)view.findViewById(R.id.yandex_view));
	    
	    return view;
    }

}
