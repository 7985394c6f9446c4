// Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentation, not served by the
// registry): an androidx Fragment that reports when it becomes visible to the user.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    /**
     * Called when the fragment is resumed while shown, and when it is shown again after hiding.
     */
    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onSupportVisible();
        }
    }
}
