package com.cytavel.carbundle.business.near.presenter;

public interface NearCarListener {
    public interface ParkStateCallback {
        /**
         * state is 1 free, 2 timed or count-limited, 3 forbidden, and 0 for no matching zone or
         * another mode. feeMax is null unless state is 2.
         */
        void onParkState(int state, String feeMax);
    }
}
