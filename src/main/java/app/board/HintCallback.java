package app.board;

import com.zallenia.pentamino7.ActivityHint.HintAdHandler;

import f.b.b.c.a.o;

public class HintCallback implements o
{
    public final HintAdHandler owner;

    public HintCallback(HintAdHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void a(f.b.b.c.a.i0.a rewardItem)
    {
        // The flag is set before showHint so the hint sees the reward. The reward item is ignored.
        owner.outer.rewarded = true;
        owner.outer.showHint();
    }
}
