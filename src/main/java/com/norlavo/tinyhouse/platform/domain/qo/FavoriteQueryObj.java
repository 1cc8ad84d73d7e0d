/*
 * Holds the filters for looking up favorites: the user id and the type and id of the favorited
 * entity, all Integers that stay null until set. It extends BaseQueryObj and declares Serializable
 * with its own serial version id.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import java.io.Serializable;

public class FavoriteQueryObj extends BaseQueryObj implements Serializable{

    /**
     * Changing this id stops instances serialized earlier from being read back.
     */
    private static final long serialVersionUID = 3528931559082196552L;
    private Integer userId;
    private Integer favoriteEntityType;
    private Integer favoriteEntityId;

    public Integer getFavoriteEntityType() {
        return favoriteEntityType;
    }

    public void setFavoriteEntityType(Integer favoriteEntityType) {
        this.favoriteEntityType = favoriteEntityType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getFavoriteEntityId() {
        return favoriteEntityId;
    }

    public void setFavoriteEntityId(Integer favoriteEntityId) {
        this.favoriteEntityId = favoriteEntityId;
    }

    @Override
    public String toString() {
        return "FavoriteQueryObj{" +
                "userId=" + userId +
                ", favoriteEntityType=" + favoriteEntityType +
                ", favoriteEntityId=" + favoriteEntityId +
                '}';
    }
}
