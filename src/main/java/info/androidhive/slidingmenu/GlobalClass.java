package info.androidhive.slidingmenu;

import android.app.Application;

public class GlobalClass extends Application {
	private String user,password,rechargecode,MobileNumber,balance;

	/**
	 * @return the user
	 */
	public String getUserName() {
		return user;
	}

	/**
	 * @param userName the user to set
	 */
	public void setUser(String userName) {
		this.user = userName;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the rechargecode
	 */
	public String getRechargecode() {
		return rechargecode;
	}

	/**
	 * @param rechargecode the rechargecode to set
	 */
	public void setRechargecode(String rechargecode) {
		this.rechargecode = rechargecode;
	}

	/**
	 * @return the MobileNumber
	 */
	public String getMobileNumber() {
		return MobileNumber;
	}

	/**
	 * @param mobileNumber the MobileNumber to set
	 */
	public void setMobileNumber(String mobileNumber) {
		this.MobileNumber = mobileNumber;
	}

	/**
	 * @return the balance
	 */
	public String getBalance() {
		return balance;
	}

	/**
	 * @param balance the balance to set
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}
	

}
