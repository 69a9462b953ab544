/*
 * Holds a black list and a white list of card records and merges them into one list for a given
 * user. getAllCards writes the user id and a state into each record in place, marking black
 * entries canceled and white entries activated, so callers receive records that are already
 * labelled.
 */
package com.welvetec.opendoor.server.wrapper.input;

import com.welvetec.sqldatabase.OpendoorRFCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据格式封装
 */
public class OpendoorRFCardWrapper extends DataWrapper {

	private List<OpendoorRFCard> black_list;
	private List<OpendoorRFCard> white_list;

	public List<OpendoorRFCard> getBlack_list() {
		return black_list;
	}

	public void setBlack_list(List<OpendoorRFCard> black_list) {
		this.black_list = black_list;
	}

	public List<OpendoorRFCard> getWhite_list() {
		return white_list;
	}

	public void setWhite_list(List<OpendoorRFCard> white_list) {
		this.white_list = white_list;
	}

	/**
	 * Changes the listed objects themselves, so the stored lists also carry the new id and state
	 * afterwards. Black entries come first in the result. A null list is skipped, so two null
	 * lists give an empty list, never null.
	 */
	public List<OpendoorRFCard> getAllCards(String app_user_id) {
		List<OpendoorRFCard> allCards = new ArrayList<OpendoorRFCard>();
		if (black_list != null) {
			for (OpendoorRFCard black : black_list) {
				black.setApp_user_id(app_user_id);
				black.setCard_state(OpendoorRFCard.State.CANCELED);
			}
			allCards.addAll(black_list);
		}
		if (white_list != null) {
			for (OpendoorRFCard white : white_list) {
				white.setApp_user_id(app_user_id);
				white.setCard_state(OpendoorRFCard.State.ACTIVIATED);
			}
			allCards.addAll(white_list);
		}

		return allCards;
	}

}
