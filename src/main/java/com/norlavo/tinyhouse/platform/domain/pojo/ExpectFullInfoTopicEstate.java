/*
 * Holds one user's answer to a poll question about an intended estate in a purchase-intention
 * survey. It records the question id and name, the estate id and name, the activity name, the
 * user's mark and a written suggestion. The names are stored next to the ids as plain copies, and
 * nothing here keeps them in step. Unlike most beans in this package, the class is not
 * Serializable.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

/**
 * 购房意向信息收集<活动意向楼盘>
 *
 */
public class ExpectFullInfoTopicEstate {
    private Integer expectFullInfoTopicEstateId;//购房意向信息收集活动意向楼盘id
    private Integer pollTopicId;//购房意向信息收集活动问题id
    private String expectEstateName;//活动意向楼盘名称
    private Integer estateId;//意向楼盘id
    private String pollTopicName;//问题名称
    /**
     * An Integer mark with no range check here, so it may hold any value or null.
     */
    private Integer userMark;//用户给分
    private String pollActivityName; // 活动名称

	
	private String pollSuggestion; //问题提交建议


	public String getPollActivityName() {
		return pollActivityName;
	}

	public void setPollActivityName(String pollActivityName) {
		this.pollActivityName = pollActivityName;
	}

	public String getPollSuggestion() {
		return pollSuggestion;
	}

	public void setPollSuggestion(String pollSuggestion) {
		this.pollSuggestion = pollSuggestion;
	}

	public Integer getUserMark() {
        return userMark;
    }

    public void setUserMark(Integer userMark) {
        this.userMark = userMark;
    }

    public String getPollTopicName() {
        return pollTopicName;
    }

    public void setPollTopicName(String pollTopicName) {
        this.pollTopicName = pollTopicName;
    }

    public Integer getExpectFullInfoTopicEstateId() {
        return expectFullInfoTopicEstateId;
    }

    public void setExpectFullInfoTopicEstateId(Integer expectFullInfoTopicEstateId) {
        this.expectFullInfoTopicEstateId = expectFullInfoTopicEstateId;
    }

    public Integer getPollTopicId() {
        return pollTopicId;
    }

    public void setPollTopicId(Integer pollTopicId) {
        this.pollTopicId = pollTopicId;
    }

    public String getExpectEstateName() {
        return expectEstateName;
    }

    public void setExpectEstateName(String expectEstateName) {
        this.expectEstateName = expectEstateName;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    /**
     * The output covers the ids, the names and userMark, but leaves out pollActivityName and
     * pollSuggestion, so those two never appear in text built from it.
     */
    @Override
    public String toString() {
        return "ExpectFullInfoTopicEstate {expectFullInfoTopicEstateId="
                + expectFullInfoTopicEstateId + ", pollTopicId=" + pollTopicId
                + ", expectEstateName=" + expectEstateName + ", estateId="
                + estateId + ", pollTopicName=" + pollTopicName + ", userMark="
                + userMark + "}";
    }
}
