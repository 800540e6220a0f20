/*
 * Holds one contact's name and phone number plus a checked flag, as plain settable fields that
 * start null and false until set.
 */
package info.androidhive.slidingmenu;

public class ContactBean
{
	private String name,
	 			   phoneNo;
	private boolean check;
	
	public String getName() 
	{
		return name;
	}
	public String getPhoneNo()
	{
		return phoneNo;
	}
	
	
	public boolean isCheck()
	{
		return check;
	}
	public void setCheck(boolean check)
	{
		this.check = check;
	} 
	public void setName(String name) 
	{
		this.name = name;
	}	 	
	public void setPhoneNo(String phoneNo)
	{
		this.phoneNo = phoneNo;
	}
}
