/*
 * Serializable booking-order record tying a customer id to a house and estate, a shuttle bus with
 * its stop, an experience lounge, and a salesperson's id, name and phone. It also holds the
 * booking number, type, phone, time, address, state and creation time, and a longitude/latitude
 * pair for the estate or bus. Every method is a plain accessor or toString.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * @description: 预约单对象
 */
public class BookingOrder implements Serializable {

	/**
	 * Fixed serialVersionUID; changing it stops previously serialized bookings from deserializing.
	 */
	private static final long serialVersionUID = -5400240562226940256L;
	/**
	 * 预约单编号
	 */
	private Integer bookingOrderId;

	/**
	 * 提单客户id
	 */
	private Integer userId;

	/**
	 * 班车id
	 */
	private Integer estateShuttleBusId;

	/**
	 * 班车站点
	 */
	private String estateShuttleBusLocation;

	/**
	 * 体验厅id
	 */
	private Integer experienceLoungeId;

	/**
	 * 体验厅名称
	 */
	private String experienceLoungName;

	/**
	 * 业务员id
	 */
	private Integer ssUserId;

	/**
	 * 业务员姓名
	 */
	private String ssUserName;

	/**
	 * 业务员电话
	 */
	private String ssUserPhone;

	/**
	 * 预约单号
	 */
	private String bookingOrderNo;

	/**
	 * 预约单类型
	 */
	private Integer bookingOrderType;

	/**
	 * 预约电话
	 */
	private String bookingTelephone;

	/**
	 * 预约时间
	 */
	private String bookingTime;

	/**
	 * 预约地点
	 */
	private String bookingAddress;

	/**
	 * 预约单状态
	 */
	private Integer bookingOrderState;

	/**
	 * 房屋id
	 */
	private Integer houseId;

	/**
	 * 项目id
	 */
	private Integer estateId;

	/**
	 * 项目名称
	 */
	private String estateName;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 项目/班车经度
	 */
	private String entityLongitude;

	/**
	 * 项目/班车纬度
	 */
	private String entityLatitude;

	/**
	 * Longitude and latitude are held as strings, so callers must parse them before any distance
	 * or map arithmetic.
	 */
	public String getEntityLongitude() {
		return entityLongitude;
	}

	public void setEntityLongitude(String entityLongitude) {
		this.entityLongitude = entityLongitude;
	}

	public String getEntityLatitude() {
		return entityLatitude;
	}

	public void setEntityLatitude(String entityLatitude) {
		this.entityLatitude = entityLatitude;
	}

	/**
	 * Shuttle-bus stop text, stored beside estateShuttleBusId and not derived from it.
	 */
	public String getEstateShuttleBusLocation() {
		return estateShuttleBusLocation;
	}

	public void setEstateShuttleBusLocation(String estateShuttleBusLocation) {
		this.estateShuttleBusLocation = estateShuttleBusLocation;
	}

	/**
	 * The property is experienceLoungName, spelled without the final e of experienceLoungeId;
	 * mappers and JSON keys must use this exact spelling.
	 */
	public String getExperienceLoungName() {
		return experienceLoungName;
	}

	public void setExperienceLoungName(String experienceLoungName) {
		this.experienceLoungName = experienceLoungName;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public Integer getBookingOrderId() {
		return bookingOrderId;
	}

	public void setBookingOrderId(Integer bookingOrderId) {
		this.bookingOrderId = bookingOrderId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getEstateShuttleBusId() {
		return estateShuttleBusId;
	}

	public void setEstateShuttleBusId(Integer estateShuttleBusId) {
		this.estateShuttleBusId = estateShuttleBusId;
	}

	public Integer getExperienceLoungeId() {
		return experienceLoungeId;
	}

	public void setExperienceLoungeId(Integer experienceLoungeId) {
		this.experienceLoungeId = experienceLoungeId;
	}

	public Integer getSsUserId() {
		return ssUserId;
	}

	public void setSsUserId(Integer ssUserId) {
		this.ssUserId = ssUserId;
	}

	/**
	 * bookingOrderNo is a String number set independently of the Integer key bookingOrderId;
	 * nothing here derives one from the other.
	 */
	public String getBookingOrderNo() {
		return bookingOrderNo;
	}

	public void setBookingOrderNo(String bookingOrderNo) {
		this.bookingOrderNo = bookingOrderNo;
	}

	public Integer getBookingOrderType() {
		return bookingOrderType;
	}

	public void setBookingOrderType(Integer bookingOrderType) {
		this.bookingOrderType = bookingOrderType;
	}

	public String getBookingTelephone() {
		return bookingTelephone;
	}

	public void setBookingTelephone(String bookingTelephone) {
		this.bookingTelephone = bookingTelephone;
	}

	/**
	 * Booking time is free text, not a Date like createTime, so no parsing, format check or
	 * time-zone handling happens here.
	 */
	public String getBookingTime() {
		return bookingTime;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	public String getBookingAddress() {
		return bookingAddress;
	}

	public void setBookingAddress(String bookingAddress) {
		this.bookingAddress = bookingAddress;
	}

	/**
	 * Boxed Integer with no range check here, so it may be null or any code the caller sets.
	 */
	public Integer getBookingOrderState() {
		return bookingOrderState;
	}

	public void setBookingOrderState(Integer bookingOrderState) {
		this.bookingOrderState = bookingOrderState;
	}

	public Integer getHouseId() {
		return houseId;
	}

	public void setHouseId(Integer houseId) {
		this.houseId = houseId;
	}

	public Integer getEstateId() {
		return estateId;
	}

	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}

	/**
	 * Returns the stored Date instance itself; a caller mutating it changes this order's creation
	 * time.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Salesperson name and phone are stored copies beside ssUserId; setting ssUserId does not
	 * refresh them.
	 */
	public String getSsUserName() {
		return ssUserName;
	}

	public void setSsUserName(String ssUserName) {
		this.ssUserName = ssUserName;
	}

	public String getSsUserPhone() {
		return ssUserPhone;
	}

	public void setSsUserPhone(String ssUserPhone) {
		this.ssUserPhone = ssUserPhone;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes while numbers and the Date are not, so a null
		// string prints as 'null' and a null number as null.
		return "BookingOrder{" +
				"bookingOrderId=" + bookingOrderId +
				", userId=" + userId +
				", estateShuttleBusId=" + estateShuttleBusId +
				", estateShuttleBusLocation='" + estateShuttleBusLocation + '\'' +
				", experienceLoungeId=" + experienceLoungeId +
				", experienceLoungName='" + experienceLoungName + '\'' +
				", ssUserId=" + ssUserId +
				", ssUserName='" + ssUserName + '\'' +
				", ssUserPhone='" + ssUserPhone + '\'' +
				", bookingOrderNo='" + bookingOrderNo + '\'' +
				", bookingOrderType=" + bookingOrderType +
				", bookingTelephone='" + bookingTelephone + '\'' +
				", bookingTime='" + bookingTime + '\'' +
				", bookingAddress='" + bookingAddress + '\'' +
				", bookingOrderState=" + bookingOrderState +
				", houseId=" + houseId +
				", estateId=" + estateId +
				", estateName='" + estateName + '\'' +
				", createTime=" + createTime +
				", entityLongitude='" + entityLongitude + '\'' +
				", entityLatitude='" + entityLatitude + '\'' +
				'}';
	}
}
