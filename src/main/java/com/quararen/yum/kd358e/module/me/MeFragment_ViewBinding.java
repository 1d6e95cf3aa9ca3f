/*
 * Connects MeFragment to its layout. The constructor looks up five display views by id and writes
 * them into the fragment's fields, then puts a debouncing click listener on eighteen views that
 * all forward to MeFragment.onClick; tv_zyz is both a field and a click target. unbind reverses
 * this by detaching every listener and nulling every reference, and it can run only once.
 */
package com.quararen.yum.kd358e.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be MeFragment or any subclass, so a subclass can reuse these bindings.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder
{
    /**
     * Becomes null at the end of unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener; the names are
     * used as they stand.
     */
    private View view2131296676;
    private View view2131297079;
    private View view2131296315;
    private View view2131296656;
    private View view2131296640;
    private View view2131296637;
    private View view2131296665;
    private View view2131296643;
    private View view2131296644;
    private View view2131296669;
    private View view2131296634;
    private View view2131296633;
    private View view2131296649;
    private View view2131296645;
    private View view2131296657;
    private View view2131296636;
    private View view2131296631;
    private View view2131296641;

    /**
     * source is the root of the inflated layout. Each Utils.findRequired call throws when the id
     * is absent or, for the typed forms, when the view has another class; the quoted text names
     * the field or method in that error.
     */
    public MeFragment_ViewBinding(final T target, View source)
    {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // tv_zyz is looked up once and the same view is both cast into mTvZyz and given a
        // listener, which is why its description lists both the field and the method.
        view2131297079 = Utils.findRequiredView(source, R.id.tv_zyz, "field 'mTvZyz' and method 'onClick'");
        target.mTvZyz = Utils.castView(view2131297079, R.id.tv_zyz, "field 'mTvZyz'", TextView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap does not open a screen twice.
        view2131297079.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Every listener calls the same onClick, which picks the action by view id; a new
                // clickable view needs both a listener here and a case there.
                target.onClick(v);
            }
        });
        target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.personal_login_button, "field 'mTvLogin'", TextView.class);
        target.mTvJifen = Utils.findRequiredViewAsType(source, R.id.tv_myjifen, "field 'mTvJifen'", TextView.class);
        // login_info and bg_avatar are bound only for clicks, with no field in the fragment, and
        // both reach the same case in onClick.
        view2131296676 = Utils.findRequiredView(source, R.id.login_info, "method 'onClick'");
        view2131296676.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296315 = Utils.findRequiredView(source, R.id.bg_avatar, "method 'onClick'");
        view2131296315.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296656 = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
        view2131296656.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296640 = Utils.findRequiredView(source, R.id.ll_fav, "method 'onClick'");
        view2131296640.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296637 = Utils.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
        view2131296637.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296665 = Utils.findRequiredView(source, R.id.ll_subscribe, "method 'onClick'");
        view2131296665.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296643 = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
        view2131296643.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296644 = Utils.findRequiredView(source, R.id.ll_jifen, "method 'onClick'");
        view2131296644.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296669 = Utils.findRequiredView(source, R.id.ll_wenzheng, "method 'onClick'");
        view2131296669.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296634 = Utils.findRequiredView(source, R.id.ll_baoming, "method 'onClick'");
        view2131296634.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296633 = Utils.findRequiredView(source, R.id.ll_baoliao, "method 'onClick'");
        view2131296633.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296649 = Utils.findRequiredView(source, R.id.ll_message, "method 'onClick'");
        view2131296649.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // In onClick this entry launches another app or the browser and needs no login.
        view2131296645 = Utils.findRequiredView(source, R.id.ll_laigao, "method 'onClick'");
        view2131296645.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296657 = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
        view2131296657.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // For ll_cache the click only opens a confirmation dialog; the cache is cleared from that
        // dialog's button.
        view2131296636 = Utils.findRequiredView(source, R.id.ll_cache, "method 'onClick'");
        view2131296636.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296631 = Utils.findRequiredView(source, R.id.ll_aboutus, "method 'onClick'");
        view2131296631.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // This is the last of the eighteen clickable views; unbind must detach exactly the same
        // set that is wired here.
        view2131296641 = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        view2131296641.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, since target is nulled at the end of the
     * first.
     */
    @Override
    public void unbind()
    {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields stops it from holding the destroyed view tree;
        // fragment code that touches them after this sees null.
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvZyz = null;
        target.mTvLogin = null;
        target.mTvJifen = null;

        // Each listener is removed before its field is dropped, because the anonymous listener
        // holds the fragment through the captured target.
        view2131297079.setOnClickListener(null);
        view2131297079 = null;
        view2131296676.setOnClickListener(null);
        view2131296676 = null;
        view2131296315.setOnClickListener(null);
        view2131296315 = null;
        view2131296656.setOnClickListener(null);
        view2131296656 = null;
        view2131296640.setOnClickListener(null);
        view2131296640 = null;
        view2131296637.setOnClickListener(null);
        view2131296637 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131296634.setOnClickListener(null);
        view2131296634 = null;
        view2131296633.setOnClickListener(null);
        view2131296633 = null;
        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
        view2131296657.setOnClickListener(null);
        view2131296657 = null;
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296631.setOnClickListener(null);
        view2131296631 = null;
        view2131296641.setOnClickListener(null);
        view2131296641 = null;

        // Cleared last so the check at the top rejects any later call.
        this.target = null;
    }
}
