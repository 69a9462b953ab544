/*
 * Reads and writes OpendoorRFCardLog rows through one shared instance. It turns log objects into
 * ContentValues for DBManager, and turns cursor rows back into objects through
 * packetOpendoorRFCardLog. Wherever card_state is written or compared, the State ordinal is used,
 * and it is read back with State.parseState, so the enum order must stay fixed. Every public
 * method is synchronized on the instance, so calls from different threads run one at a time.
 * Delete and update methods return true when given nothing to do. Query methods return null if the
 * query throws or yields no cursor, and an empty list when no row matches.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.Logdeal;

import java.util.ArrayList;
import java.util.List;

public class OpendoorRFCardLogManager {

    private final static String TAG = "QC202/OpendoorRFCardManager";

    private Object mLock = new Object();

    /**
     * Holder class: the JVM creates the instance the first time getInstance touches it, so
     * construction needs no locking.
     */
    private static class InnerOpendoorRFCardManager{
        static OpendoorRFCardLogManager manager = new OpendoorRFCardLogManager();
    }

    public static OpendoorRFCardLogManager getInstance(){
        return InnerOpendoorRFCardManager.manager;
    }

    /**
     * 插入 OpendoorRFCardLog列表
     * @param opendoorRFCardLogList
     */
    public synchronized void insertOpendoorRFCardLogs(List<OpendoorRFCardLog> opendoorRFCardLogList){

        // A null or empty list writes nothing.
        if(opendoorRFCardLogList != null && opendoorRFCardLogList.size() > 0 ){

            Logdeal.D(TAG,"insertOpendoorRFCardLogs");
            List<ContentValues> valuesList = new ArrayList<>();
            ContentValues values;
            for(OpendoorRFCardLog item : opendoorRFCardLogList){
                values = new ContentValues();
                values.put("app_user_id" , item.getApp_user_id());
                values.put("card_no" , item.getCard_no());
                values.put("mac" , item.getMac());
                values.put("card_timestamp" , item.getCard_timestamp());
                // Stored as the ordinal, so CANCELED becomes 1.
                values.put("card_state" , item.getCard_state().ordinal());
                values.put("is_upload" , item.getIsUpload());
                values.put("create_time" , item.getCreate_time());

                valuesList.add(values);
            }

            if(valuesList.size() > 0) {
                // The table's UNIQUE constraint covers user, mac, card number, state and
                // timestamp. A log that repeats an existing combination therefore replaces that
                // row under a new id instead of adding a duplicate.
                DBManager.getInstance().batchInsertOrReplaceData("OpendoorRFCardLog", valuesList);
            }
        }
    }



    //查询一个opendoor_rf_log  通过 appUserId和Card
    private boolean isExistsOpendoorCardLog(OpendoorRFCardLog opendoorRFCardLog){
        Cursor cursor = null;
        boolean result = true;
        try{
            // Matches on user and card number only, ignoring mac and state. The card number is
            // bound as text, and SQLite's column affinity converts it for comparison with the
            // INTEGER column.
            cursor = DBManager.getInstance().query("OpendoorRFCardLog",
                    null,
                    "app_user_id=? AND card_no=?",
                    new String[]{ opendoorRFCardLog.getApp_user_id() , "" + opendoorRFCardLog.getCard_no()});
            result  = ((cursor!= null && cursor.getCount() > 0)) ;


        }catch (Exception e){
            Logdeal.D(TAG, "isExistsOpendoorCardLog...Exception:", e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 删除 OpendoorRFCardLog
     * @param opendoorRFCardLog
     */
    public synchronized boolean deleteOpendoorRFCardLog(OpendoorRFCardLog opendoorRFCardLog){

        // Stays true when the log is null or has no id yet, so a log that was never saved is
        // reported as deleted.
        boolean result = true;

        if(opendoorRFCardLog != null && opendoorRFCardLog.getId() != null ) {

            result =  DBManager.getInstance().deleteDataFromId( Long.toString(opendoorRFCardLog.getId()), "OpendoorRFCardLog" );
        }

        return result;
    }

    /**
     * 删除 OpendoorRFCardLog列表
     * @param  opendoorRFCardLogList
     */
    public synchronized boolean deleteOpendoorRFCardLogs(List<OpendoorRFCardLog> opendoorRFCardLogList){

        boolean result = true;

        if(opendoorRFCardLogList != null && opendoorRFCardLogList.size() > 0 ){

            List<String> ids = new ArrayList<>();
            // Ids are collected as strings so that one batch delete replaces a delete per log.
            for(OpendoorRFCardLog item : opendoorRFCardLogList){
                ids.add(Long.toString(item.getId()));
            }

            result = DBManager.getInstance().batchDeleteDataFromIds(ids,"OpendoorRFCardLog");
        }
        return result;

    }

    /**
     * 更新   opendoor_rf_log
     * @param opendoorRFCardLog
     */
    public synchronized boolean updateOpendoorRFCardLog(OpendoorRFCardLog opendoorRFCardLog){
        boolean result = true;

        if(opendoorRFCardLog != null &&  opendoorRFCardLog.getId() != null ) {

            // Only user, card number, mac and is_upload are rewritten; card_state, card_timestamp
            // and create_time keep their stored values.
            ContentValues values = new ContentValues();
            values.put("app_user_id" , opendoorRFCardLog.getApp_user_id());
            values.put("card_no" , opendoorRFCardLog.getCard_no());
            values.put("mac" , opendoorRFCardLog.getMac() );
            values.put("is_upload",opendoorRFCardLog.getIsUpload() );

            result = DBManager.getInstance().updateData(values
                    ,"OpendoorRFCardLog", "id=?",
                    new String[]{Long.toString(opendoorRFCardLog.getId())});
        }

        return result;

    }

    /**
     *
     * @param opendoorRFCardLogList
     * @param newIsUpload  如果 is_upload != null， 则将所有记录的is_upload属性更新为 该值；否则，按照前面每条记录的IsUpload属性更新
     */
    public synchronized boolean updateOpendoorRFCardLogs( List<OpendoorRFCardLog> opendoorRFCardLogList, Boolean newIsUpload ){
        boolean result = true;

        if(opendoorRFCardLogList != null && opendoorRFCardLogList.size() > 0 ){

            List<ContentValues> valuesList = new ArrayList<>();
            ContentValues values;
            for(OpendoorRFCardLog item : opendoorRFCardLogList){
                values = new ContentValues();
                // Each values set carries its own row id, since the batch update receives no
                // separate selection like the single-row update's id=?.
                values.put("id" , item.getId());
                values.put("app_user_id" , item.getApp_user_id());
                values.put("card_no" , item.getCard_no());
                values.put("mac" , item.getMac() );
                //如果newIsUpload不为空，则表示需要将所有记录更新为 该值，否则，可根据每条记录的IsUpload属性值进行更新
                values.put("is_upload", ( ( newIsUpload != null )? (newIsUpload == true ?   1 : 0 )  : item.getIsUpload() ) );

                valuesList.add(values);
            }

            if(valuesList.size() > 0) {
                result = DBManager.getInstance().batchUpdateDataById("OpendoorRFCardLog", valuesList);

            }
        }
        return result;

    }




    /**
     * 逐条查询每个户门，所有的State状态的log，并且每个门（mac）取 不超过minMacLogCount条
     * @param appUserId
     * @param state          指定state
     * @param minMacLogCount
     */
    public synchronized List<OpendoorRFCardLog> getOpendoorRFCardLogsByIsUpload(String appUserId, OpendoorRFCard.State state, boolean isUpload, int minMacLogCount ){
        List<OpendoorRFCardLog> opendoorRFCardLogs = null;
        Cursor cursor = null;

        // 0 is false , 1 is true
        int upload = isUpload?1:0;

        try{

            // The same user, upload flag and state filters appear in all three parts of the query.
            // The IN subquery groups matching rows by mac and keeps at most minMacLogCount macs,
            // so the same number also caps how many doors are returned. The correlated count ranks
            // each row within its mac by id, lowest first, and keeps rows ranked up to the limit:
            // with a limit of 2 and mac rows of id 3, 5 and 9, the counts are 1, 2 and 3, so ids 3
            // and 5 come back.
            String sql  =

                    "SELECT * FROM OpendoorRFCardLog logA "+
                            " WHERE logA.app_user_id =? "+ //:appUserId
                            " AND logA.is_upload =? "+ //:is_upload
                            " AND logA.card_state =? "+ //:card_state
                            " AND logA.mac IN "+
                            "   (SELECT mac FROM OpendoorRFCardLog logB "+
                            "   WHERE logB.app_user_id =? "+
                            "    AND logB.is_upload =? "+
                            "    AND logB.card_state =? "+
                            "    GROUP BY logB.mac LIMIT ? "+ //:minMacLogCount
                            "   ) "+
                            "AND (SELECT count(1) FROM OpendoorRFCardLog logC "+
                            "      WHERE logC.app_user_id =? "+
                            "      AND logC.is_upload =? "+
                            "  \t  AND logC.card_state =? "+
                            "      AND logC.mac = logA.mac "+
                            "     AND logC.id <= logA.id "+
                            "  ) <= CAST(? AS INTEGER)";  //@Number minMacLogCount 将参数转化为INTEGER，避免其类型为String引起错误判断

            // Arguments are bound by position, in the order the eleven ? marks appear. The first
            // three are user, flag and state for the outer query. The next four are the same three
            // plus the mac limit for the IN subquery, and the last four are the same three plus
            // the row limit for the count.
            String[] isUploads = new String[11];
            isUploads[0] = appUserId;
            isUploads[1] = Integer.toString(upload);
            isUploads[2] = Integer.toString( state.ordinal() );
            isUploads[3] = appUserId;
            isUploads[4] = Integer.toString(upload);
            isUploads[5] = Integer.toString( state.ordinal() );
            isUploads[6] = Integer.toString(minMacLogCount);
            isUploads[7] = appUserId;
            isUploads[8] = Integer.toString(upload);
            isUploads[9] = Integer.toString( state.ordinal() );
            isUploads[10] = Integer.toString(minMacLogCount);

            // This overload runs the raw SQL with the bound strings rather than building a query
            // from a table name and selection.
            cursor  = DBManager.getInstance().query(sql,isUploads);
            if(cursor != null){
                opendoorRFCardLogs = packetOpendoorRFCardLog(cursor);
            }

        }catch (Exception e){
            Logdeal.D(TAG, "getOpendoorRFCardLogsByState...Exception:", e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return opendoorRFCardLogs;
    }


    /**
     * 通过指定 isUpload 查询 OpendoorRFCardLog
     * @param appUserId
     * @param isUpload
     */
    public synchronized List<OpendoorRFCardLog> getOpendoorRFCardLogsByIsUpload(String appUserId, boolean isUpload, int limit ){
        List<OpendoorRFCardLog> opendoorRFCardLogs = null;
        Cursor cursor = null;

        // 0 is false , 1 is true
        int upload = isUpload?1:0;

        try{
            // 非 DEFAULT状态
            String sql  =
                    "SELECT * FROM OpendoorRFCardLog "+
                            "WHERE app_user_id = ? "+ //:appUserId
                            " AND is_upload = ? "+ //:upload
                            " AND card_state <> ? "+ //:state
                            " ORDER BY create_time DESC "+
                            " LIMIT ?"; //:limit

            // DEFAULT's ordinal, 0, is bound as the excluded state. Rows come back newest
            // create_time first, so a limit of 20 returns only the 20 latest matching logs, with
            // no per-door cap as in the overload above.
            cursor  = DBManager.getInstance().query(sql,new String[]{appUserId , Integer.toString(upload) ,Integer.toString( OpendoorRFCard.State.DEFAULT.ordinal() )  ,  Integer.toString( limit )   });
            if(cursor != null){
                opendoorRFCardLogs = packetOpendoorRFCardLog(cursor);
            }

        }catch (Exception e){
            Logdeal.D(TAG, "getOpendoorRFCardLogsByState...Exception:", e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return opendoorRFCardLogs;
    }

    private List<OpendoorRFCardLog> packetOpendoorRFCardLog(Cursor cursor) {
        List<OpendoorRFCardLog> opendoorRFCardLogs;
        OpendoorRFCardLog opendoorRFCardLog;
        opendoorRFCardLogs = new ArrayList<>();
        // A fresh cursor sits before its first row, so moveToNext visits every row once and the
        // loop simply ends on an empty cursor.
        while (cursor.moveToNext() ){
            opendoorRFCardLog = new OpendoorRFCardLog();

            // Columns are looked up by name, so this works with SELECT * from either query.
            // card_timestamp is not copied and stays unset on the returned objects.
            opendoorRFCardLog.setId(cursor.getLong( cursor.getColumnIndex("id") ));
            opendoorRFCardLog.setApp_user_id( cursor.getString( cursor.getColumnIndex("app_user_id") ));
            opendoorRFCardLog.setMac(cursor.getString( cursor.getColumnIndex("mac") ));
            opendoorRFCardLog.setCard_no(cursor.getLong( cursor.getColumnIndex("card_no") ));
            opendoorRFCardLog.setIsUpload(cursor.getInt( cursor.getColumnIndex("is_upload") ));
            // parseState gives null for an ordinal outside the enum, so callers can receive a log
            // whose card state is null.
            opendoorRFCardLog.setCard_state( OpendoorRFCard.State.parseState(cursor.getInt( cursor.getColumnIndex("card_state") )));
            opendoorRFCardLog.setCreate_time(cursor.getLong( cursor.getColumnIndex("create_time") ));

            opendoorRFCardLogs.add(opendoorRFCardLog);
        }
        return opendoorRFCardLogs;
    }


    /**
     * 查询 appUserId 所有的OpendoorRFCardLog数据
     * 此方法在查询时，可能因为数据量过大，导致查询时间太长
     * @param appUserId
     */
    public synchronized   List<OpendoorRFCardLog>  getAllOpendoorRFCardLogs(String appUserId ){

        List<OpendoorRFCardLog> opendoorRFCardLogs = null;
        Cursor cursor = null;
        try{
            // There is no ORDER BY or LIMIT, so every log of the user is loaded, in whatever order
            // SQLite returns them.
            cursor = DBManager.getInstance().query("OpendoorRFCardLog" , null , "app_user_id=?", new String[]{appUserId});
            if(cursor != null){
                opendoorRFCardLogs = packetOpendoorRFCardLog(cursor);
            }

        }catch (Exception e){
            Logdeal.D(TAG, "getAllOpendoorRFCardLogs...Exception:", e);
        }finally {
            if(cursor != null ){
                cursor.close();
            }

        }
        return  opendoorRFCardLogs;

    }

}
