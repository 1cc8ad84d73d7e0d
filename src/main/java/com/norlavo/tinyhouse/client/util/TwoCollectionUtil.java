/*
 * Turns two lists of estate qualities, room features or rooms into side-by-side comparison rows of
 * KValue, one row per key with value1 from the first source and value2 from the second, and "-"
 * where a side has no value. Rows from the first list are built first, entries of the second list
 * are merged into matching rows, and unmatched second-list entries become extra rows appended at
 * the end. The room overload pairs rooms by room type and fills caller-supplied group and child
 * lists.
 */
package com.norlavo.tinyhouse.client.util;

import com.norlavo.tinyhouse.client.ui.lp.db.KValue;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateQualityType;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateQualityTypeRef;
import com.norlavo.tinyhouse.platform.domain.pojo.Room;
import com.norlavo.tinyhouse.platform.domain.pojo.RoomTypeFeatureValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 对比工具类
 */
public class TwoCollectionUtil {


    /**
     * 提取楼盘对比的数据
     */
    public static List<KValue> extractCompareBuildingData(List<EstateQualityTypeRef> oneList,
            List<EstateQualityTypeRef> twoList) {
        List<KValue> newDataSource = new ArrayList<>();
        for (EstateQualityTypeRef dicOne : oneList) {
            KValue value = new KValue();
            value.setKey(dicOne.getQualityTypeName());
            value.setValue1(getStr(dicOne.getEstateQualityTypeDesc()));
            value.setValue2(getStr(null));
            EstateQualityType estateQualityType = dicOne.getEstateQualityType();
            // A missing EstateQualityType gives sort 10, the same fallback used for rows added
            // from twoList.
            value.setSort(estateQualityType == null ? 10 : estateQualityType.getSort());
            newDataSource.add(value);
        }
        List<KValue> valueList = new ArrayList<>();
        for (EstateQualityTypeRef dicTwo : twoList) {
            // Second-list entries are matched by quality type name against rows from oneList only;
            // rows added to valueList are not searched, so two equal names in twoList yield two
            // rows.
            if (newDataSource.size() > 0) {
                boolean b = false;
                // No break: if oneList held the same name twice, every such row receives this
                // value2.
                for (KValue dicNews : newDataSource) {
                    if (dicNews.getKey().equals(dicTwo.getQualityTypeName())) {
                        dicNews.setValue2(getStr(dicTwo.getEstateQualityTypeDesc()));
                        b = true;
                    }
                }
                if (!b) {
                    KValue dicNews = new KValue(dicTwo.getQualityTypeName(), getStr(null),
                            getStr(dicTwo.getEstateQualityTypeDesc()));
                    EstateQualityType estateQualityType = dicTwo.getEstateQualityType();
                    dicNews.setSort(estateQualityType == null ? 10 : estateQualityType.getSort());
                    valueList.add(dicNews);
                }
            } else {

                // With oneList empty every entry becomes its own row with value1 "-", the same
                // result as the unmatched branch.
                KValue value =
                        new KValue(dicTwo.getQualityTypeName(), getStr(null), getStr(dicTwo.getEstateQualityTypeDesc()));
                EstateQualityType estateQualityType = dicTwo.getEstateQualityType();
                value.setSort(estateQualityType == null ? 10 : estateQualityType.getSort());
                valueList.add(value);
            }
        }
        newDataSource.addAll(valueList);
        // 楼盘按照排序字段sort排序
        Collections.sort(newDataSource, new Comparator<KValue>() {
            @Override
            public int compare(KValue k1, KValue k2) {
                if (k1.getSort() == k2.getSort()) {
                    return 0;
                } else if (k2.getSort() > k1.getSort()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        return newDataSource;
    }

    /**
     * 提取户型对比的数据
     */
    public static List<KValue> extractCompareHouseFeatureData(List<RoomTypeFeatureValue> newHouse,
            List<RoomTypeFeatureValue> house) {
        // Matches by feature id stored as keyCode, not by name; rows from the second list get no
        // keyCode and the result is left unsorted.
        List<KValue> newDataSource = new ArrayList<>();

        for (RoomTypeFeatureValue dicOne : newHouse) {
            // getRoomTypeFeature() must be non-null for every entry, since its feature name
            // becomes the row key.
            KValue value = new KValue(getStr(dicOne.getRoomTypeFeature().getFeatureName()),
                    getStr(dicOne.getFeatureValueName()), getStr(null));
            value.setKeyCode(dicOne.getFeatureId());
            newDataSource.add(value);
        }
        List<KValue> valueList = new ArrayList<KValue>();
        for (RoomTypeFeatureValue dicTwo : house) {
            if (newDataSource.size() > 0) {
                boolean b = false;
                for (KValue dicNews : newDataSource) {
                    if (dicNews.getKeyCode().equals(dicTwo.getFeatureId())) {
                        dicNews.setValue2(getStr(dicTwo.getFeatureValueName()));
                        b = true;
                    }
                }
                if (!b) {
                    KValue dicNews = new KValue(dicTwo.getRoomTypeFeature().getFeatureName(), getStr(null),
                            getStr(dicTwo.getFeatureValueName()));
                    valueList.add(dicNews);
                }
            } else {
                KValue value = new KValue(dicTwo.getRoomTypeFeature().getFeatureName(), getStr(null),
                        getStr(dicTwo.getFeatureValueName()));
                valueList.add(value);
            }

        }
        newDataSource.addAll(valueList);
        return newDataSource;
    }

    /**
     * Returns "-" for null or empty input; whitespace-only strings are kept as they are.
     */
    public static String getStr(String str) {
        if (!StringUtils.isNotEmpty(str)) {
            return "-";
        } else {
            return str;
        }
    }

    /**
     * Mutates its inputs: matched rooms are removed from roomListOne and roomListTwo, so both must
     * support remove, and groupArray and childArray receive one entry each per room group, at the
     * same index.
     */
    public static void extractCompareBuildingData(List<String> groupArray, List<List<Object>> childArray,
            List<Room> roomListOne, List<Room> roomListTwo) {
        List<CompareRoom> compareRoomList = new ArrayList<>();
        // Walking both lists from the end lets remove(x) and remove(j) leave the indices still to
        // be visited unchanged; each room in roomListOne takes the last unpaired room of the same
        // type in roomListTwo.
        for (int x = roomListOne.size() - 1; x >= 0; x--) {
            boolean b = true;
            Room roomNew = roomListOne.get(x);
            for (int j = roomListTwo.size() - 1; j >= 0; j--) {
                Room roomOld = roomListTwo.get(j);
                if (roomNew.getRoomTypeId() == roomOld.getRoomTypeId()) {
                    b = false;
                    CompareRoom compareRoom = new CompareRoom(roomNew.getRoomName(), roomNew, roomOld);
                    compareRoomList.add(compareRoom);
                    roomListOne.remove(x);
                    roomListTwo.remove(j);
                    break;
                }
            }
        }
        for (int x = roomListOne.size() - 1; x >= 0; x--) {
            Room roomNew = roomListOne.get(x);
            CompareRoom compareRoom = new CompareRoom(roomNew.getRoomName(), roomNew, null);
            compareRoomList.add(compareRoom);
        }
        for (int x = roomListTwo.size() - 1; x >= 0; x--) {
            Room roomOld = roomListTwo.get(x);
            CompareRoom compareRoom = new CompareRoom(roomOld.getRoomName(), null, roomOld);
            compareRoomList.add(compareRoom);
        }
        // Reading from the end reverses the build order. Example: one = [A, B], two = [B2, C] with
        // B and B2 of one type gives compareRoomList [B/B2, A, C], so groups come out as C, A, B,
        // each group named after its first-list room when it has one.
        for (int x = compareRoomList.size() - 1; x >= 0; x--) {
            CompareRoom temp = compareRoomList.get(x);
            Room roomNew = null;
            // A missing side becomes an empty Room, whose null feature list turns into an empty
            // list, so that column shows "-" in every row.
            if (temp.getRoomA() == null) {
                roomNew = new Room();
            } else {
                roomNew = temp.getRoomA();
            }
            Room roomOld = null;
            if (temp.getRoomB() == null) {
                roomOld = new Room();
            } else {
                roomOld = temp.getRoomB();
            }
            groupArray.add(temp.getGroupName());
            List<RoomTypeFeatureValue> valueArrayNew;
            if (roomNew.getRoomTypeFeatureValueList() == null) {
                valueArrayNew = new ArrayList<RoomTypeFeatureValue>();
            } else {
                valueArrayNew = roomNew.getRoomTypeFeatureValueList();
            }
            List<RoomTypeFeatureValue> valueArrayOld;
            if (roomOld.getRoomTypeFeatureValueList() == null) {
                valueArrayOld = new ArrayList<RoomTypeFeatureValue>();
            } else {
                valueArrayOld = roomOld.getRoomTypeFeatureValueList();
            }
            List valueList =
                    TwoCollectionUtil.extractCompareHouseFeatureData(valueArrayNew, valueArrayOld);
            childArray.add(valueList);
        }

    }

    /**
     * Pairs a group name with the room from each list; either room is null when the other list has
     * no room of that type.
     */
    private static class CompareRoom {
        private String groupName;
        private Room roomA;
        private Room roomB;

        public Room getRoomA() {
            return roomA;
        }

        public void setRoomA(Room roomA) {
            this.roomA = roomA;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public Room getRoomB() {
            return roomB;
        }

        public void setRoomB(Room roomB) {
            this.roomB = roomB;
        }

        public CompareRoom() {
            super();
        }

        public CompareRoom(String groupName, Room roomA, Room roomB) {
            super();
            this.groupName = groupName;
            this.roomA = roomA;
            this.roomB = roomB;
        }

    }

}
