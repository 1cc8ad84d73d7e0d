/*
 * Describes an experience hall: its id, name, address, phone, contact person, coordinates and
 * city. It is a plain serializable bean in which each accessor stores or returns its field
 * unchanged, and toString prints all eight fields.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class ExperienceLounge implements Serializable{
	private static final long serialVersionUID = -6149138473528265005L;
	private Integer experienceLoungeId; // 体验厅ID
	private String experienceLoungeName; // 体验厅名称
	private String experienceLoungeAddress; // 体验厅地址
	/**
	 * Phone and contact are free text with no format check here, and both appear in toString
	 * output.
	 */
	private String experienceLoungeTelephone; // 体验厅电话
	private String experienceLoungeContact; // 体验厅联系人
	/**
	 * Longitude and latitude are Strings here, unlike the Double coordinates in EstateShuttleBus.
	 * Code that computes with them must parse them first and handle text that is not a number.
	 */
	private String experienceLoungeLongitude; //体验厅经度
	private String experienceLoungeLatitude; //体验厅纬度
	/**
	 * The city is stored as a name string, not an id, so matching by city depends on the exact
	 * text.
	 */
	private String experienceLoungeCity; //体验厅所在城市
	
	
	public Integer getExperienceLoungeId() {
		return experienceLoungeId;
	}
	public void setExperienceLoungeId(Integer experienceLoungeId) {
		this.experienceLoungeId = experienceLoungeId;
	}
	
	public String getExperienceLoungeName() {
		return experienceLoungeName;
	}
	public void setExperienceLoungeName(String experienceLoungeName) {
		this.experienceLoungeName = experienceLoungeName;
	}
	
	public String getExperienceLoungeAddress() {
		return experienceLoungeAddress;
	}
	
	public String getExperienceLoungeLongitude() {
		return experienceLoungeLongitude;
	}
	public void setExperienceLoungeLongitude(String experienceLoungeLongitude) {
		this.experienceLoungeLongitude = experienceLoungeLongitude;
	}
	
	public String getExperienceLoungeLatitude() {
		return experienceLoungeLatitude;
	}
	public void setExperienceLoungeLatitude(String experienceLoungeLatitude) {
		this.experienceLoungeLatitude = experienceLoungeLatitude;
	}
	public String getExperienceLoungeCity() {
		return experienceLoungeCity;
	}
	public void setExperienceLoungeCity(String experienceLoungeCity) {
		this.experienceLoungeCity = experienceLoungeCity;
	}
	/**
	 * This address setter sits apart from its getter above, but it writes the same
	 * experienceLoungeAddress field.
	 */
	public void setExperienceLoungeAddress(String experienceLoungeAddress) {
		this.experienceLoungeAddress = experienceLoungeAddress;
	}
	public String getExperienceLoungeTelephone() {
		return experienceLoungeTelephone;
	}
	public void setExperienceLoungeTelephone(String experienceLoungeTelephone) {
		this.experienceLoungeTelephone = experienceLoungeTelephone;
	}
	public String getExperienceLoungeContact() {
		return experienceLoungeContact;
	}
	public void setExperienceLoungeContact(String experienceLoungeContact) {
		this.experienceLoungeContact = experienceLoungeContact;
	}
	
	@Override
	public String toString() {
		return "ExperienceLounge {experienceLoungeId=" + experienceLoungeId
				+ ", experienceLoungeName=" + experienceLoungeName
				+ ", experienceLoungeAddress=" + experienceLoungeAddress
				+ ", experienceLoungeTelephone=" + experienceLoungeTelephone
				+ ", experienceLoungeContact=" + experienceLoungeContact
				+ ", experienceLoungeLongitude=" + experienceLoungeLongitude
				+ ", experienceLoungeLatitude=" + experienceLoungeLatitude
				+ ", experienceLoungeCity=" + experienceLoungeCity + "}";
	}

}
