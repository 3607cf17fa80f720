package com.norrenia.axcms.ui;

/**
 * Integer codes for column types, with the meaning of each in its comment. Values run from 1 to 34
 * without gaps, then jump to 39.
 */
public class ColumnTYPE {
	public static final int IMPORTNEWS_TYPE = 1; // 要闻
	public static final int LIVE_PLAY = 2; // 无线
	public static final int BUNCH_PLAY = 3; // 话题
	public static final int JOBS = 4; // 交流互动
	public static final int ACTIVIY_ACITON = 5; // 活动
	public static final int FOOD_TYPE = 6; // 出游
	public static final int TABKEOUT_TYPE = 7; // 集订票
	public static final int MAKET_TYPE = 8; // 房市
	public static final int DISCURE_TYPE = 9; // 观点锐语
	public static final int BUINSEE_TYPE = 10;// 商家
	public static final int MUNICI_ANNOUMNET6 = 11;// 市政公告
	public static final int AFFAIRUBLIC_TYPE = 12; // 办事大厅
	public static final int HAND_MUSEM = 13;// 触摸点播
	public static final int REGISTRION_TYPE = 14;// 线上报名
	public static final int LOVEACTIONTYPE = 15;// 志愿者
	public static final int TRAFFIC_TYPE = 16;// 交通指挥
	public static final int POCKET_MUSEMU = 17;// 口袋博物馆
	public static final int COLULT_NEWS = 18;// 文化

	public static final int VERY_NEWS = 19; // 十二运快报
	public static final int MINSHENNEWS_TYPE = 20; // 民生新闻
	public static final int TOPIC_TYPE = 21; // 全运视频
	public static final int DEPARTMENT_TYPE = 22; // 商人导游

	public static final int GUIDE_TYPE = 23; // 景点
	public static final int OFFER_TYPE = 24; // 公益兼济
	public static final int ANXIAN_NEWS_TYPE = 25; // 平安城市
	public static final int OTHER_TYPE = 26; // 相约周末
	public static final int EVERYWEEK_TYPE = 27; // 精彩无极
	public static final int THUMB_MEMOR_TYPE = 28; // 十二运卡片
	public static final int SUNAFFRIR_TYPE = 29;// 阳光政务

	public static final int WENBO_TYPE = 30;// 意博物馆
	public static final int MUSUM_INFO_TYPE = 31;// 博物馆资讯

	public static final int ZHANTING_TYPE = 32;// 展厅展览

	public static final int WENBAO_UNIT_TYPE = 33;// 博物馆单位
	public static final int ACTIVITY_UNIT_TYPE = 34;// 活动集锦
	/**
	 * 35 through 38 have no constant here, so a new type must not reuse 39 or any value from 1 to
	 * 34.
	 */
	public static final int POLITICSNEWS_TYPE = 39;// 本市新闻
}
