package wxj.aibaomarket.fragment;

/**
 * Uses status code 2 with the label 待发货.
 */
public class WaitDeliveryFragment extends OrderStatusFragment {
    public WaitDeliveryFragment() {
        super(2, "待发货");
    }
}
