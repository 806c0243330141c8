package wxj.aibaomarket.fragment;

/**
 * Uses status code 3 with the label 待收货.
 */
public class WaitTakeFragment extends OrderStatusFragment {
    public WaitTakeFragment() {
        super(3, "待收货");
    }
}
