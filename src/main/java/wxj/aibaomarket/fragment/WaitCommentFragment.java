package wxj.aibaomarket.fragment;

/**
 * Uses status code 7 with the label 待评价.
 */
public class WaitCommentFragment extends OrderStatusFragment {
    public WaitCommentFragment() {
        super(7, "待评价");
    }
}
