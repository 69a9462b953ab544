/*
 * Groups the relative request paths sent to the server by feature, with each group a nested
 * interface of String constants.
 */
package com.taldabex.car.constans;

/**
 * 请求后缀名称
 */
public class QDReqName {

    public interface PARKING {
        String GET_PARKING = "parking/getParkings";
        String QUERY_PARKING = "parking/queryParkByCar";
        String CALC_RULES = "parking/calRules";
        String LIST_ALL_PARKINGS = "parking/listall";
        String BOOK_RULES = "parking/parkBookRules";
    }

    public interface CAR {
        String MY_CARS = "car/myCars";
        String CAR_INFO = "car/carInfo";
    }

    public interface RESERVE {
        String CANCEL = "reserve/cancelReserve";
        String CREATE_ORDER = "reserve/createReserveOrder";
        /**
         * Grouped under RESERVE but points at a payFee path, which differs from PAYFEE.PAY_NOTICE,
         * so the two are not interchangeable.
         */
        String PAY_NOTICE = "payFee/payResultNotice";
        String BOOK_INFO = "reserve/bookInfo";
        String BOOK_LSIT = "reserve/bookingList";
        String BOOKING = "reserve/parkSpace";
    }

    public interface PAYFEE {
        String CREATE = "payFee/createPayOrder";
        String CALC_FEE = "payFee/calMonthFee";
        String PAY_NOTICE = "payFee/payNotice";
        /**
         * The path here is payFee/createPayment, whatever the constant's name suggests.
         */
        String GET_DETAILS = "payFee/createPayment";
    }

    public interface INVITE {
        String CREATE = "invite/createInvite";
        String CANCEL = "invite/cancelInvite";
    }

    public interface LOCK {
        String LOCKED_LIST = "lockCar/lockedCarList";
        String UNLOCK = "lockCar/unLockCar";
        String LOCK_ORDER = "lockCar/createLockCarOrder";
    }

    /**
     * Each list path in this group has a matching delete path, except RECORD_INFO, which has none.
     */
    public interface HISTORY {
        String RECORD_LIST = "historyRecord/recordList";
        String DELETE_RECORD = "historyRecord/recordDel";
        String INOUT_LIST = "historyRecord/passList";
        String DELETE_PASS = "historyRecord/passDel";
        String INVITE_LIST = "historyRecord/inviteList";
        String DELETE_INVITE = "historyRecord/inviteDel";
        String LOCK_LIST = "historyRecord/lockCarList";
        String DELETE_LOCK = "historyRecord/lockCarDel";
        String RECORD_INFO = "historyRecord/recordInfo";
    }

    public interface LOG {
        String LOG_RECORD = "log/terminalClick";
    }
}
