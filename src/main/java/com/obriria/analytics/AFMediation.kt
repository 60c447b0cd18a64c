/*
 * Turns a mediation adapter class name into a short ad network label. getName compares the input
 * by string equality against the canonical names of the imported adapter classes, and against
 * string literals for the Smaato and AOL adapters, which are not referenced as classes. Several
 * adapter classes, such as the plain and rewarded IronSource ones, collapse to one label. Any name
 * with no match is returned unchanged.
 */
package com.obriria.analytics

import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.ironsource.IronSourceAdapter
import com.google.ads.mediation.ironsource.IronSourceRewardedAdapter
import com.google.ads.mediation.mytarget.MyTargetAdapter
import com.google.ads.mediation.mytarget.MyTargetRewardedAdapter
import com.google.ads.mediation.unity.UnityAdapter
import com.jirbo.adcolony.AdColonyAdapter
import com.mopub.mobileads.dfp.adapters.MoPubAdapter
import com.vungle.mediation.VungleAdapter
import com.vungle.mediation.VungleInterstitialAdapter

object AFMediation {

    /**
     * Each branch is an equality test, so the input must be the fully qualified, dot-separated
     * name; for example "com.example.OtherAdapter" falls through to else and comes back as is.
     */
    fun getName(name: String): String = when (name) {

        FacebookAdapter::class.java.canonicalName -> {
            "Facebook"
        }

        "com.smaato.soma.MediationAdapter.InterstitialAdMobMediationAdapter",
        "com.smaato.soma.MediationAdapter.MultiFormatInterstitialAdMobMediationAdapter",
        "com.smaato.soma.MediationAdapter.VideoAdMobMediationAdapter",
        "com.smaato.soma.MediationAdapter.AdMobMediationAdapter" -> {
            "Smaato"
        }

        MoPubAdapter::class.java.canonicalName -> {
            "MoPub"
        }

        AdMobAdapter::class.java.canonicalName -> {
            "AdMob"
        }

        UnityAdapter::class.java.canonicalName -> {
            "Unity"
        }

        IronSourceAdapter::class.java.canonicalName, IronSourceRewardedAdapter::class.java.canonicalName -> {
            "IronSource"
        }

        VungleAdapter::class.java.canonicalName, VungleInterstitialAdapter::class.java.canonicalName -> {
            "Vungle"
        }

        ApplovinAdapter::class.java.canonicalName -> {
            "AppLovin"
        }

        AdColonyAdapter::class.java.canonicalName -> {
            "AdColony"
        }

        MyTargetAdapter::class.java.canonicalName, MyTargetRewardedAdapter::class.java.canonicalName -> {
            "MyTarget"
        }

        "com.google.ads.mediation.nexage.NexageAdapter",
        "com.google.ads.mediation.millennial.MillennialAdapter" -> {
            "AOL"
        }

        else -> name
    }
}
