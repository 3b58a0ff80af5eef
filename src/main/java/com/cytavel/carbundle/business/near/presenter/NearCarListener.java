package com.cytavel.carbundle.business.near.presenter;

public interface NearCarListener {
    /** Releases the near-car state before an order is shown: the live presenter's parks are dropped. */
    static void release() {
        if (NearCarPresenter.live != null) {
            NearCarPresenter.live.stop();
        }
    }

    public interface ParkStateCallback {
        /**
         * state is 1 free, 2 timed or count-limited, 3 forbidden, and 0 for no matching zone or
         * another mode. feeMax is null unless state is 2.
         */
        void onParkState(int state, String feeMax);
    }
}
