/*
 * Extends GradeBean with a data object holding complete, member_id and three balance values, all
 * as strings.
 */
package com.ixderia.bean;

public class WalletBean extends GradeBean {

	/**
	 * Null until set, so callers must check it before reading any balance.
	 */
	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class tied to an enclosing WalletBean, so it is created with wallet.new
	 * data().
	 */
	public class data {
		private String complete;

		private String member_id;

		/**
		 * Balances are kept as strings, so any arithmetic needs parsing first; no format is
		 * enforced here.
		 */
		private String gold_balance;

		private String unset_gold_balance;

		private String virtual_balance;

		public String getComplete() {
			return complete;
		}

		public void setComplete(String complete) {
			this.complete = complete;
		}

		public String getMember_id() {
			return member_id;
		}

		public void setMember_id(String member_id) {
			this.member_id = member_id;
		}

		public String getGold_balance() {
			return gold_balance;
		}

		public void setGold_balance(String gold_balance) {
			this.gold_balance = gold_balance;
		}

		public String getUnset_gold_balance() {
			return unset_gold_balance;
		}

		public void setUnset_gold_balance(String unset_gold_balance) {
			this.unset_gold_balance = unset_gold_balance;
		}

		public String getVirtual_balance() {
			return virtual_balance;
		}

		public void setVirtual_balance(String virtual_balance) {
			this.virtual_balance = virtual_balance;
		}

	}

}
