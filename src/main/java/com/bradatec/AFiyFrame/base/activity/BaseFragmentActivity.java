/*
 * Keeps a stack of fragment tags on top of a tag-to-fragment map and turns each navigation call
 * into one hide/show transaction. PushFragmentStack, showOnly and AutoQuitStack first rewrite
 * fragment_stack and collect the fragments that leave it. They then call commitShow, then
 * quitStack, then dispatchTopStack, so the leaving fragments get onQuitTopStack before the new top
 * gets onTopStack. A tag that is in the stack but missing from the map yields null, and the
 * helpers skip such nulls. Back presses from the key and from onBackPressed both go through
 * onKeyDown.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.ExToaCircleBlank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理 Fragment 栈的 Activity。Fragment 用 AddFragment 加入（以 getFragmentTag() 为标签），
 * 之后按标签切换：
 * <ul>
 * <li>PushFragmentStack：压栈显示（有动画）；标签已在栈中时，退回到它（它上面的都出栈）。</li>
 * <li>ShowFragmentUnAnimation / ShowFragmentAnimationByAllowingStateLoss：切换显示，栈中只剩该标签（如底部 Tab）。</li>
 * <li>AutoQuitStack：栈顶出栈，显示下面一个；栈中只剩一个时，参数为 true 则关闭界面。</li>
 * </ul>
 * 成为栈顶的 Fragment 收到 onTopStack（还未 attach 时在主线程稍后调用），出栈的收到 onQuitTopStack；
 * 被压在下面的不收到回调。返回键先交给栈顶 Fragment 的 onKeyDown，未处理时出栈（setActivityBackType(true)
 * 且栈中只剩一个时，按 BaseActivity 的双击退出处理）。
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * 栈中 Fragment 的标签，最后一个是栈顶（当前显示的）。ViewPager 的 Fragment 适配器按引用共享这个列表。
     */
    public List<String> fragment_stack = new ArrayList<>();

    /**
     * AddFragment 加入的 Fragment，按标签保存
     */
    protected Map<String, BaseFragment> fragmentMap = new HashMap<>();

    /**
     * Created on the first ToaC call with a non-null string, then reused.
     */
    protected ExToaCircleBlank exToaCircle;

    /**
     * Bound to the main looper, so deferred onTopStack calls run on the UI thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public FragmentManager getFM() {
        return getSupportFragmentManager();
    }

    /**
     * 加入一个 Fragment（由调用者提交 ftr）
     *
     * @param ftr         事务
     * @param containerId 容器 id；为 0 时只登记（Fragment 已由 ViewPager 的适配器加入）
     * @param fragment    以 getFragmentTag() 为标签
     * @param isShow      true：显示并压入栈顶；false：加入后隐藏
     */
    public void AddFragment(FragmentTransaction ftr, int containerId, BaseFragment fragment, boolean isShow) {
        String tag = fragment.getFragmentTag();
        // Registered before the container check, so a fragment added by a ViewPager adapter
        // (containerId 0) can still be found through getFragmentByTag.
        fragmentMap.put(tag, fragment);
        if (containerId == 0)
            return;
        ftr.add(containerId, fragment, tag);
        if (isShow) {
            BaseFragment top = getTopStackFragment();
            // The old top is hidden in the caller's transaction; it is skipped when it is the same
            // fragment, so the fragment about to be shown is not also hidden.
            if (top != null && top != fragment)
                ftr.hide(top);
            // Removing before adding moves an existing tag to the top instead of duplicating it;
            // for example, [A, B] plus A gives [B, A].
            fragment_stack.remove(tag);
            fragment_stack.add(tag);
            // If the fragment is not attached yet, as while this transaction is still uncommitted,
            // the callback is deferred.
            dispatchTopStack(fragment);
        } else {
            ftr.hide(fragment);
        }
    }

    /**
     * 按标签取得 AddFragment 加入的 Fragment
     */
    protected BaseFragment getFragmentByTag(String tag) {
        return fragmentMap.get(tag);
    }

    /**
     * 栈顶的 Fragment，栈为空时为 null
     */
    public BaseFragment getTopStackFragment() {
        // Also null when the top tag was never registered through AddFragment.
        return fragment_stack.isEmpty() ? null : getFragmentByTag(fragment_stack.get(fragment_stack.size() - 1));
    }

    /**
     * 压栈显示 tag 对应的 Fragment；它已在栈中时退回到它
     */
    public void PushFragmentStack(String tag) {
        BaseFragment fragment = getFragmentByTag(tag);
        if (fragment == null) {
            MLog.e("BaseFragmentActivity", "未找到Fragment:" + tag);
            return;
        }
        int index = fragment_stack.indexOf(tag);
        // Already on top: nothing is shown and no callbacks fire.
        if (index == fragment_stack.size() - 1 && index != -1)
            return;
        List<BaseFragment> quits = new ArrayList<>();
        List<BaseFragment> hides = new ArrayList<>();
        if (index != -1) {
            // Example: with stack [A, B, C] and tag A, index is 0; C and then B are popped into
            // quits, leaving [A], and both are hidden.
            while (fragment_stack.size() > index + 1)
                quits.add(getFragmentByTag(fragment_stack.remove(fragment_stack.size() - 1)));
            hides.addAll(quits);
        } else {
            // New tag: only the current top is hidden (null on an empty stack, which commitShow
            // skips); it stays in the stack and gets no onQuitTopStack.
            hides.add(getTopStackFragment());
            fragment_stack.add(tag);
        }
        // index != -1 selects the back animation, because the user is returning to an earlier
        // fragment.
        commitShow(fragment, hides, index != -1, true, false);
        quitStack(quits);
        dispatchTopStack(fragment);
    }

    /**
     * 不带动画地切换显示 tag 对应的 Fragment，栈中只剩该标签
     */
    public void ShowFragmentUnAnimation(String tag) {
        showOnly(tag, false, false);
    }

    /**
     * 带动画地切换显示 tag 对应的 Fragment，栈中只剩该标签；用 commitAllowingStateLoss 提交，
     * 界面已保存状态（在后台）时也可调用
     */
    public void ShowFragmentAnimationByAllowingStateLoss(String tag) {
        showOnly(tag, true, true);
    }

    protected void showOnly(String tag, boolean isAnimation, boolean allowStateLoss) {
        BaseFragment fragment = getFragmentByTag(tag);
        if (fragment == null) {
            MLog.e("BaseFragmentActivity", "未找到Fragment:" + tag);
            return;
        }
        // The stack is already exactly [tag], so nothing changes.
        if (fragment_stack.size() == 1 && tag.equals(fragment_stack.get(0)))
            return;
        List<BaseFragment> quits = new ArrayList<>();
        // Every other tag, whether top or buried, goes into quits and gets onQuitTopStack, while
        // tag itself is dropped and re-added alone. Example: [A, B, C] with tag B leaves [B] with
        // quits C, A.
        while (!fragment_stack.isEmpty()) {
            String cache = fragment_stack.remove(fragment_stack.size() - 1);
            if (!cache.equals(tag))
                quits.add(getFragmentByTag(cache));
        }
        fragment_stack.add(tag);
        // Always uses the forward animation, even when the shown fragment was lower in the stack.
        commitShow(fragment, quits, false, isAnimation, allowStateLoss);
        quitStack(quits);
        dispatchTopStack(fragment);
    }

    /**
     * 栈顶出栈并显示下面一个；栈中只剩一个（或为空）时，isFinish 为 true 则关闭界面
     */
    public void AutoQuitStack(boolean isFinish) {
        // With more than one entry the top is popped; for example, [A, B] becomes [A], B is hidden
        // and gets onQuitTopStack, and A is shown with the back animation.
        if (fragment_stack.size() > 1) {
            BaseFragment quit = getFragmentByTag(fragment_stack.remove(fragment_stack.size() - 1));
            BaseFragment top = getTopStackFragment();
            List<BaseFragment> quits = new ArrayList<>();
            quits.add(quit);
            commitShow(top, quits, true, true, false);
            quitStack(quits);
            if (top != null)
                dispatchTopStack(top);
        } else if (isFinish) {
            finish();
        }
    }

    /**
     * 模拟按下返回键
     */
    public void SimulationBack() {
        // Goes through onKeyDown instead of finishing directly, so the top fragment can still
        // consume the back press.
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * 把数据交给栈顶 Fragment 的 onEvent
     */
    public Object SendDataByTopStack(int eventCode, Object data) {
        BaseFragment top = getTopStackFragment();
        // Returns null on an empty stack, which cannot be told apart from a fragment that returns
        // null.
        return top != null ? top.onEvent(eventCode, data) : null;
    }

    /**
     * 把数据交给标签为 goFragmentTag 的 Fragment 的 onEvent；没有该 Fragment 时返回 null
     */
    public Object _SendBrotherFragment(String goFragmentTag, int eventCode, Object data) {
        BaseFragment fragment = getFragmentByTag(goFragmentTag);
        return fragment != null ? fragment.onEvent(eventCode, data) : null;
    }

    /**
     * 子 Fragment 通过 BaseFragment.SendPrent 发来的事件，子类按需重写
     */
    public Object onChildFragmentEvent(BaseFragment fragment, int eventcode, Object data) {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseFragment top = getTopStackFragment();
            // The top fragment sees the back key first; if it returns true, all further handling
            // stops.
            if (top != null && top.onKeyDown(keyCode, event))
                return true;
            // When BackState is false or more than one entry remains, the stack pops or the
            // activity finishes here; when BackState is true and a single entry remains, the key
            // falls through to BaseActivity.
            if (!BackState || fragment_stack.size() > 1) {
                AutoQuitStack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 不经过按键直接调用的返回（如系统返回手势）与返回键的处理相同
     */
    @Override
    public void onBackPressed() {
        SimulationBack();
    }

    @Override
    public void Toa(String str) {
        super.Toa(str);
    }

    /**
     * 屏幕中间的圆角提示
     */
    public void ToaC(String str) {
        if (str != null) {
            if (exToaCircle == null)
                exToaCircle = new ExToaCircleBlank(this);
            exToaCircle.exToa(str);
        }
    }

    /**
     * 显示 show、隐藏 hides 并提交
     *
     * @param isBack 动画方向：true 为返回
     */
    protected void commitShow(BaseFragment show, List<BaseFragment> hides, boolean isBack, boolean isAnimation, boolean allowStateLoss) {
        FragmentTransaction ftr = getFM().beginTransaction();
        // Animations must be set before hide and show are added, because FragmentTransaction
        // applies them only to operations added after the call.
        if (isAnimation) {
            if (isBack)
                ftr.setCustomAnimations(R.anim.animation_aflyframe_slide_left_in, R.anim.animation_aflyframe_slide_right_out);
            else
                ftr.setCustomAnimations(R.anim.animation_aflyframe_slide_right_in, R.anim.animation_aflyframe_slide_left_out);
        }
        for (BaseFragment hide : hides) {
            // Skips nulls from unregistered tags, and skips the fragment being shown, so it is
            // never hidden in the same transaction.
            if (hide != null && hide != show)
                ftr.hide(hide);
        }
        if (show != null)
            ftr.show(show);
        // commit throws IllegalStateException once the activity has saved its state;
        // commitAllowingStateLoss does not throw, but the change can be lost if the activity is
        // restored.
        if (allowStateLoss)
            ftr.commitAllowingStateLoss();
        else
            ftr.commit();
    }

    protected void quitStack(List<BaseFragment> quits) {
        for (BaseFragment quit : quits) {
            // Entries are null for tags missing from fragmentMap.
            if (quit != null)
                quit.onQuitTopStack();
        }
    }

    /**
     * 通知 Fragment 已到栈顶；还没 attach（所在事务尚未执行）时，放到主线程稍后执行，届时仍在栈顶才通知
     */
    protected void dispatchTopStack(final BaseFragment fragment) {
        // A non-null activity means the fragment is attached, so onTopStack runs at once.
        if (fragment.getActivity() != null) {
            fragment.onTopStack();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 调用者在本方法返回后才提交事务，事务的执行排在这之后，所以再放一次
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped if another fragment became top in the meantime or this one
                            // is still not attached, so a stale top never gets the callback.
                            if (fragment == getTopStackFragment() && fragment.getActivity() != null)
                                fragment.onTopStack();
                        }
                    });
                }
            });
        }
    }
}
