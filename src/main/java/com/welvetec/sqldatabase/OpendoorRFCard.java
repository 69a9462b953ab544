/*
 * Plain data object for one RF card record, filled by Gson from JSON in which the card number
 * arrives as enc_card_no and the timestamp as updated_time. Its state is stored as the enum
 * ordinal.
 */
package com.welvetec.sqldatabase;

import com.google.gson.annotations.SerializedName;

public class OpendoorRFCard {

	private Long id;

	private String app_user_id;

	@SerializedName(value = "enc_card_no")
	private Long card_no;

	/**
	 * 对应上面的state值: 0 - DEFAULT，1 - CANCELED,2 -ACTIVIATED
	 */
	private State card_state;

	/**
	 * 托管mifare记录对应的时间戳
	 */
	@SerializedName(value = "updated_time")
	private Long card_timestamp;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getApp_user_id() {
		return app_user_id;
	}

	public void setApp_user_id(String app_user_id) {
		this.app_user_id = app_user_id;
	}

	public Long getCard_no() {
		return card_no;
	}

	public void setCard_no(Long card_no) {
		this.card_no = card_no;
	}

	public State getCard_state() {
		return card_state;
	}

	public void setCard_state(State card_state) {
		this.card_state = card_state;
	}

	public Long getCard_timestamp() {
		return card_timestamp;
	}

	public void setCard_timestamp(Long card_timestamp) {
		this.card_timestamp = card_timestamp;
	}



	public static enum State{

		DEFAULT, CANCELED, ACTIVIATED;

		/**
		 * Maps a stored card_state integer back to its constant by scanning values(). Any number
		 * outside 0 to 2, such as 3 or -1, yields null rather than an exception.
		 */
		public static State parseState(int ordinal){
			State result = null;
			for(State s : State.values()){
				if(s.ordinal() == ordinal){
					result = s;
					break;
				}
			}

			return result;
		}
	}

}
