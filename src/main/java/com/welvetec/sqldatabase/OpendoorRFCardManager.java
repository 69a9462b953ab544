/*
 * Stores RF door cards per app user in the OpendoorRFCard table and reads them back, all through
 * the shared DBManager singleton. Each card's state is saved as its enum ordinal and turned back
 * into a State with State.parseState when rows become OpendoorRFCard objects. Every public method
 * is synchronized on the one instance returned by getInstance, so inserts, deletes, updates and
 * reads run one at a time. insertOpendoorRFCards re-enters deleteOpendoorRFCardsByAppUserid under
 * that same lock. getHaveNotHandledOpendoorRFCards checks the OpendoorRFCardLog table to list
 * cards that have no log entry yet for a given device MAC.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.qdaccess.QDRFCardItem;

import java.util.ArrayList;
import java.util.List;

public class OpendoorRFCardManager {
	private static final String TAG = "QC202/OpendoorRFCardManager";

	private Object mLock = new Object();

	/**
	 * 外部调用，单例模式管理该类
	 *
	 * @return 管理卡信息相关操作的实例对象
	 */
	public static OpendoorRFCardManager getInstance() {
		// The holder class is only loaded on the first call, so the instance is built lazily. JVM
		// class initialization makes that creation happen once, even under concurrent calls.
		return InnerOpendoorRFCardManager.manager;
	}

	/**
	 * 持有OpendoorRFCardManager的单例对象
	 */
	private static class InnerOpendoorRFCardManager {
		static OpendoorRFCardManager manager = new OpendoorRFCardManager();
	}

	/**
	 * 插入卡信息；可先删除原有卡信息，实现方式如下: 1.按需删除原有卡信息； 2.然后插入新卡信息。
	 *
	 * @param app_user_id APP用户id
	 * @param opendoorRFCards 卡对象列表
	 * @param isDeleteBefore true:先删除再插入；false:不删除直接插入
	 *
	 */
	public synchronized void insertOpendoorRFCards(String app_user_id, List<OpendoorRFCard> opendoorRFCards, boolean isDeleteBefore) {
		// The delete runs before the null/empty check, so passing true with a null or empty list
		// just clears all of the user's cards.
		if (isDeleteBefore) {
			deleteOpendoorRFCardsByAppUserid(app_user_id);
		}
		if (opendoorRFCards != null && opendoorRFCards.size() > 0) {
			Logdeal.D(TAG, "insertOpendoorRFCards");
			List<ContentValues> contentValuesList = new ArrayList<ContentValues>();
			for (OpendoorRFCard opendoorRFCard:opendoorRFCards) {
				ContentValues values = new ContentValues();
				// Each row takes the card's own app_user_id, not the app_user_id parameter. The
				// delete above therefore only clears the rows the new cards replace when the two
				// ids match.
				values.put("app_user_id", opendoorRFCard.getApp_user_id());
				values.put("card_no", opendoorRFCard.getCard_no());
				// The ordinal is what gets stored, so reordering State's constants would change
				// the meaning of rows already saved.
				values.put("card_state", opendoorRFCard.getCard_state().ordinal());
				values.put("card_timestamp", opendoorRFCard.getCard_timestamp());
				contentValuesList.add(values);
			}
			if (contentValuesList.size() > 0) {
				DBManager.getInstance().batchInsertOrReplaceData("OpendoorRFCard", contentValuesList);
			}
		}
	}

	/**
	 * 根据用户id和卡No查询当前卡存不存在
	 *
	 * @param opendoorRFCard 卡对象
	 * @return 均存在则返回true,查询结果为空则false;查询异常时返回true
	 */
	private boolean isExistsOpendoorCard(OpendoorRFCard opendoorRFCard) {
		// Starts as true, so a query that throws reports the card as present; a null cursor yields
		// false.
		boolean isExists = true;
		Cursor cursor = null;
		try {
			cursor = DBManager.getInstance().query("OpendoorRFCard", null, "app_user_id=? AND card_no=?",
					new String[] { opendoorRFCard.getApp_user_id(), String.valueOf(opendoorRFCard.getCard_no()) });
			isExists = (cursor != null && cursor.getCount() > 0);
		} catch (Exception e) {
			Logdeal.D(TAG, "isExistsOpendoorCard...Exception:", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExists;
	}

	/**
	 * 通过id删除卡信息
	 *
	 * @param opendoorRFCard 卡对象
	 * @return 删除成功返回true,否则false
	 */
	public synchronized boolean deleteOpendoorRFCard(OpendoorRFCard opendoorRFCard) {
		// A null card, or a card without an id, leaves the table untouched and still returns true.
		boolean isSuccess = true;
		if (opendoorRFCard != null && opendoorRFCard.getId() != null) {// 判断参数是否有效,id有效
			DBManager dbManager = DBManager.getInstance();
			isSuccess = dbManager.deleteDataFromId(Long.toString(opendoorRFCard.getId()), "OpendoorRFCard");
		}
		return isSuccess;
	}

	/**
	 * 根据用户id删除卡信息
	 *
	 * @param app_user_id APP用户id
	 * @return 删除成功返回true,否则false
	 */
	public synchronized boolean deleteOpendoorRFCardsByAppUserid(String app_user_id) {
		Logdeal.D(TAG, "deleteOpendoorRFCardsByAppUserid...app_user_id:" + app_user_id);
		boolean isSuccess = DBManager.getInstance().deleteData("OpendoorRFCard"
				, "app_user_id=?", new String[] { app_user_id });
		return isSuccess;
	}

	/**
	 * 根据用户id和状态删除卡信息
	 *
	 * @param app_user_id APP用户id
	 * @param state 状态
	 * @return 删除成功返回true,否则false
	 */
	public synchronized boolean deleteOpendoorRFCardsByAppUseridAndState(String app_user_id, OpendoorRFCard.State state) {
		Logdeal.D(TAG, "deleteOpendoorRFCardsByAppUseridAndState...app_user_id:" + app_user_id + ",state:" + state);
		boolean isSuccess = DBManager.getInstance().deleteData("OpendoorRFCard"
				, "app_user_id=? AND card_state=?"
				, new String[] { app_user_id, Integer.toString(state.ordinal()) });
		return isSuccess;
	}

	/**
	 * 通过id更新卡信息
	 *
	 * @param opendoorRFCard 卡对象
	 * @return 更新成功返回true,否则false
	 */
	public synchronized boolean updateOpendoorRFCard(OpendoorRFCard opendoorRFCard) {
		// As with delete, nothing is updated when the card or its id is null, and the result is
		// true.
		boolean isSuccess = true;
		if (opendoorRFCard != null && opendoorRFCard.getId() != null) {// 判断参数是否有效
			// 组装参数
			ContentValues values = new ContentValues();
			values.put("app_user_id", opendoorRFCard.getApp_user_id());
			values.put("card_no", opendoorRFCard.getCard_no());
			// card_timestamp is not put into the values, so an update keeps the timestamp already
			// stored for that row.
			values.put("card_state", opendoorRFCard.getCard_state().ordinal());
			isSuccess = DBManager.getInstance().updateData(values, "OpendoorRFCard", "id=?",
					new String[] {Long.toString(opendoorRFCard.getId())});
		}
		return isSuccess;
	}

	/**
	 * 获取该设备上尚未处理的有效卡列表
	 *
	 * @param app_user_id APP用户ID
	 * @param mac BLE MAC地址
	 * @return 满足的卡列表,无结果时为null
	 */
	public synchronized List<QDRFCardItem> getHaveNotHandledOpendoorRFCards(String app_user_id, String mac) {
		Cursor cursor = null;
		List<QDRFCardItem> qdrfCardItemList = null;
		try {
			// Picks the user's cards whose state is not DEFAULT and that have no OpendoorRFCardLog
			// row with the same user, this MAC, and the same card_no, card_state and
			// card_timestamp. Example: a card logged for MAC A with state 1 and timestamp 100 is
			// skipped for A but returned for MAC B. It is returned for A again once its state or
			// timestamp changes.
			cursor = DBManager.getInstance().query("select card_no,card_timestamp,card_state from OpendoorRFCard a "
					+ " where a.app_user_id =?  and  a.card_state <> ? "
					+ " and ( select count(*) from OpendoorRFCardLog b "
					+ " where b.app_user_id =?  and   b.mac =? "
					+ " and   b.card_no= a.card_no"
					+ " and   b.card_state= a.card_state"
					+ " and   b.card_timestamp= a.card_timestamp"
					+ " ) = 0;",
					new String[] { app_user_id, Integer.toString(OpendoorRFCard.State.DEFAULT.ordinal()), app_user_id, mac });
			if (cursor != null && cursor.getCount() > 0) {
				// The list is only created when rows exist, so callers get null both when nothing
				// matches and when the query throws.
				qdrfCardItemList = new ArrayList<QDRFCardItem>(cursor.getCount());
				while (cursor.moveToNext()) {
					// Columns are read by position in the select order: card_no, then
					// card_timestamp, then card_state narrowed to a byte.
					QDRFCardItem qdrfCardItem = new QDRFCardItem(cursor.getLong(0), cursor.getLong(1), (byte) cursor.getInt(2));
					qdrfCardItemList.add(qdrfCardItem);
				}
			}
		} catch (Exception e) {
			Logdeal.D(TAG, "getHaveNotCanceledOpendoorRFCardIds...Exception:", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return qdrfCardItemList;
	}

	/**
	 * 根据用户id与状态查询卡信息
	 *
	 * @param app_user_id APP用户id
	 * @param state 状态
	 * @return 满足的列表
	 */
	public synchronized List<OpendoorRFCard> getOpendoorRFCardsByState(String app_user_id, OpendoorRFCard.State state) {
		Cursor cursor = null;
		List<OpendoorRFCard> opendoorRFCardList = null;
		try {
			cursor = DBManager.getInstance().query("OpendoorRFCard", null
					, "app_user_id=? AND card_state=?"
					, new String[] { app_user_id, Integer.toString(state.ordinal()) });
			// The list is null only if the cursor is null or the query throws; when no rows match,
			// the result is an empty list.
			if (cursor != null) {
				opendoorRFCardList = packetOpendoorRFCard(cursor);
			}
		} catch (Exception e) {
			Logdeal.D(TAG, "getOpendoorRFCardsByState...Exception:",e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return opendoorRFCardList;
	}

	/**
	 * Walks the cursor from its current position to the end and builds one card per row from id,
	 * app_user_id, card_no and card_state. The caller owns the cursor and closes it.
	 */
	private List<OpendoorRFCard> packetOpendoorRFCard(Cursor cursor) {
		List<OpendoorRFCard> opendoorRFCardList = new ArrayList<OpendoorRFCard>();
		while (cursor.moveToNext()) {
			OpendoorRFCard opendoorRFCard = new OpendoorRFCard();
			opendoorRFCard.setId(cursor.getLong(cursor.getColumnIndex("id")));
			opendoorRFCard.setApp_user_id(cursor.getString(cursor.getColumnIndex("app_user_id")));
			opendoorRFCard.setCard_no(cursor.getLong(cursor.getColumnIndex("card_no")));
			opendoorRFCard.setCard_state(OpendoorRFCard.State.parseState(cursor.getInt(cursor.getColumnIndex("card_state"))));
			opendoorRFCardList.add(opendoorRFCard);
		}
		return opendoorRFCardList;
	}

	/**
	 * 查询所有卡信息
	 *
	 * @param app_user_id APP用户id
	 * @return 满足的列表
	 */
	public synchronized List<OpendoorRFCard> getAllOpendoorRFCards(String app_user_id) {
		Cursor cursor = null;
		List<OpendoorRFCard> opendoorRFCardList = null;
		try {
			// Follows the same null versus empty-list rule as getOpendoorRFCardsByState, but
			// without filtering by state.
			cursor = DBManager.getInstance().query("OpendoorRFCard", null, "app_user_id=?", new String[] { app_user_id });
			if (cursor != null) {
				opendoorRFCardList = packetOpendoorRFCard(cursor);
			}
		} catch (Exception e) {
			Logdeal.D(TAG, "getAllOpendoorRFCards...Exception:", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return opendoorRFCardList;
	}
}
