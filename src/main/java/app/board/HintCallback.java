/*
 * Grants a hint when the rewarded ad reports that the reward was earned: it marks owner.outer as
 * rewarded, then calls its showHint.
 */
package app.board;

import com.zallenia.pentamino7.ActivityHint.HintAdHandler;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class HintCallback implements OnUserEarnedRewardListener
{
    public final HintAdHandler owner;

    public HintCallback(HintAdHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem)
    {
        // The flag is set before showHint, so that call already sees the reward.
        owner.outer.rewarded = true;
        owner.outer.showHint();
    }
}
