/*
 * Holds AspectJ-syntax pointcut expressions as string constants that select service methods by
 * name prefix. Each of the three selecting expressions matches execution of methods in the
 * platform service package whose names start with given prefixes. Each then ANDs that match with
 * notPointCut, which leaves out whole service classes. Because they are compile-time constants,
 * they can be used inside annotation attributes.
 */
package com.norlavo.tinyhouse.platform.constant.record.log;

/**
 * The * in service.*.del* matches any type directly in the service package, but not in its
 * subpackages. A method such as FavoriteService.deleteX matches the prefix yet is dropped by the
 * exclusion, while remove methods on services that are not excluded fall under deletePointCut. The
 * prefixes group loosely: show methods count as updates, and save, add and insert methods all
 * count as inserts.
 */
public final class PointCut {

    /*
    * 不执行的切点*/
    public static final String  notPointCut ="! execution(* com.norlavo.tinyhouse.platform.service.AppVersionService.*(..)) "+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.BookingOrderService.*(..))"+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.CompareService.*(..)) "+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.EstateUserNoticeConfigService.*(..)) "+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.EstateVisitCountService.*(..)) "+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.ExpectFullInfoTopicEstateService.*(..))"+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.FavoriteService.*(..)) "+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.DiscoveryService.*(..))"+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.DiscoveryService.*(..)) "+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.ErrorReceiver.*(..))"+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.EstateScore.*(..)) "+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.EstateShuttleBusService.*(..))"+
            "&& ! execution(* com.norlavo.tinyhouse.platform.service.ExperienceLoungeService.*(..)) "+
        "&& ! execution(* com.norlavo.tinyhouse.platform.service.NoticeService.*(..))"+
        "&& ! execution(* com.norlavo.tinyhouse.platform.service.THUserPraiseService.*(..)) "+
        "&& ! execution(* com.norlavo.tinyhouse.platform.service.SmsCaptchaService.*(..))"+
        "&& ! execution(* com.norlavo.tinyhouse.platform.service.BgLogRecordService.*(..))";

    /*
    * 删除的切点*/
    public static final String  deletePointCut ="(execution(* com.norlavo.tinyhouse.platform.service.*.del*(..)) || execution(* com.norlavo.tinyhouse.platform.service.*.remove*(..))) && "+
            notPointCut;

    /*
    * 保存插入的切点*/
    public static final String  insertPointCut ="(execution(* com.norlavo.tinyhouse.platform.service.*.save*(..)) || execution(* com.norlavo.tinyhouse.platform.service.*.add*(..)) || execution(* com.norlavo.tinyhouse.platform.service.*.insert*(..))) && "+
            notPointCut;

    /*
    * 修改更新的切点*/
    public static final String  updatePointCut ="(execution(* com.norlavo.tinyhouse.platform.service.*.modify*(..)) || execution(* com.norlavo.tinyhouse.platform.service.*.update*(..)) || execution(* com.norlavo.tinyhouse.platform.service.*.edit*(..)) || execution(* com.norlavo.tinyhouse.platform.service.*.show*(..))) && "+
            notPointCut;


}
