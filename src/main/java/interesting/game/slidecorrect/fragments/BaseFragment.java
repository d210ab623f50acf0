package interesting.game.slidecorrect.fragments;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

/**
 * A tab or overlay of MainActivity; the views bound in onCreateView are released with the view.
 */
public class BaseFragment extends Fragment {

    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
