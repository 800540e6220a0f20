package info.androidhive.slidingmenu;

import android.app.Application;

public class GlobalClass extends Application {
	private String user,password,rechargecode,MobileNumber,balance;

	/**
	 * @return the user
	 */
	public String getUser_2() {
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
	 * @param Upassword the password to set
	 */
	public void setPassword(String Upassword) {
		this.password = Upassword;
	}

	/**
	 * @return the rechargecode
	 */
	public String getRechargecode() {
		return rechargecode;
	}

	/**
	 * @param rechargecode1 the rechargecode to set
	 */
	public void setRechargecode(String rechargecode1) {
		this.rechargecode = rechargecode1;
	}

	/**
	 * @return the MobileNumber
	 */
	public String getMobileNumber() {
		return MobileNumber;
	}

	/**
	 * @param MobileNumber1 the MobileNumber to set
	 */
	public void setMobileNumber(String MobileNumber1) {
		this.MobileNumber = MobileNumber1;
	}

	/**
	 * @return the balance
	 */
	public String getBalance() {
		return balance;
	}

	/**
	 * @param balance1 the balance to set
	 */
	public void setBalance(String balance1) {
		this.balance = balance1;
	}
	

}
