package core.sdk.base;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's SDK pager page (not served by any registry): a fragment whose tab title
 * travels in its arguments under TITLE.
 */
public abstract class BaseViewPagerFragment extends Fragment {
    public static final String TITLE = "TITLE";

    public String getTitle() {
        return getArguments().getString(TITLE);
    }
}
