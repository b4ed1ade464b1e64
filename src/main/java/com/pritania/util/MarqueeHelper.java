/*
 * Builds the scrolling announcement texts for MyMarqueeView and BarrageView widgets. Each line
 * pairs a user label, made by passing CommonUtil.genUid through DesensitizationUtils.getShowName,
 * with a prize name taken from a fixed list or from caller data. Where a method has two prize
 * lists, the ConfigManager IS_SKIN flag picks between them. The marquee methods fill the widget
 * with startWithList, then attach a click listener that opens ExchangeDetailActivity. The barrage
 * method builds Barrage objects and starts the view only when at least one was built.
 */
package com.pritania.util;

import android.content.Context;
import android.content.Intent;

import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.config.ConfigManager;
import com.pritania.entity.Barrage;
import com.pritania.entity.ClockInBean;
import com.pritania.entity.RandomImgBean;
import com.pritania.widget.BarrageView;
import com.pritania.widget.MyMarqueeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MarqueeHelper {

    /**
     * 公告数据
     *
     * @param context
     * @param normalMarqueeView
     */
    public static void normalMarqueeData(Context context, MyMarqueeView normalMarqueeView) {
        List<String> info = new ArrayList<>();
        // The flag only selects the prize list; both branches build seven lines in the same format
        // and attach the same click behaviour.
        if (ConfigManager.getInstance().getIS_SKIN()) {
            String[] stringArray = new String[]{"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影",
                    "浪客战士", "精英手册豪华版"};

            // The bound of 7 matches the length of each prize array, so each name is used once in
            // array order; a name added without raising this bound is never shown.
            for (int i = 0; i < 7; ++i) {
                String code = CommonUtil.genUid();
                String name = stringArray[i];
                info.add(String.format("恭喜用户%s兑换%s", DesensitizationUtils.getShowName(code), name));
            }
            normalMarqueeView.startWithList(info);
            // Position and text are ignored, so every item leads to the same detail screen,
            // started from the passed context.
            normalMarqueeView.setOnItemClickListener((position, textView) -> {
                Intent intent = new Intent();
                intent.setClass(context, ExchangeDetailActivity.class);
                context.startActivity(intent);
            });
        } else {
            String[] stringArray = new String[]{"Apple iPhone 13 Pro", "Apple iPad Pro 2021款", "兔兔草莓",
                    "洛丽塔 爱丽丝", "小牛电动车智能锂电电动车", "HUAWEI Mate 40Pro", "汉服 晚来风"};

            for (int i = 0; i < 7; ++i) {
                String code = CommonUtil.genUid();
                String name = stringArray[i];
                info.add(String.format("恭喜用户%s兑换%s", DesensitizationUtils.getShowName(code), name));
            }
            normalMarqueeView.startWithList(info);
            normalMarqueeView.setOnItemClickListener((position, textView) -> {
                Intent intent = new Intent();
                intent.setClass(context, ExchangeDetailActivity.class);
                context.startActivity(intent);
            });
        }

    }

    /**
     * 列表数据
     *
     * @param context
     * @param marqueeView
     */
    public static void listMarqueeData(Context context, MyMarqueeView marqueeView, List<ClockInBean> list) {
        List<String> info = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String code = CommonUtil.genUid();
            String name;
            if (list.size() >= i + 1) {
                name = list.get(i).getName();
            } else {
                name = "特斯拉-珍珠白";
            }
            info.add(String.format("恭喜 %s 成功获得 %s", DesensitizationUtils.getShowName(code), name));
        }
        marqueeView.startWithList(info);
        marqueeView.setOnItemClickListener((position, textView) -> {
            Intent intent = new Intent();
            intent.setClass(context, ExchangeDetailActivity.class);
            context.startActivity(intent);
        });
    }

    /**
     * 重要公告
     *
     * @param context
     * @param importantMarquee
     */
    public static void scoreMarqueeData(Context context, MyMarqueeView importantMarquee) {
        List<String> info = new ArrayList<>();
        Random random = new Random();
        // The inclusive bound gives eleven iterations; num is a multiple of ten from 0 to 490 and
        // the points shown are num times 100, so a draw of 12 reads 120 activity for 12000 points.
        for (int i = 0; i <= 10; i++) {
            int num = random.nextInt(50) * 10;
            String code = CommonUtil.genUid();
            info.add(String.format("用户%s刚刚共用%d活跃度，兑换了%d迷你点",
                    DesensitizationUtils.getShowName(code), num, num * 100));
            // Inserting after the sixth generated line puts the slogan at index 6; with the fixed
            // line and second slogan appended below, the list ends with 14 entries.
            if (i == 5) {
                info.add("七天轻松拿10000迷你点");
            }
        }
        info.add(String.format("用户%s用%d活跃度，兑换了%d迷你点",
                DesensitizationUtils.getShowName(CommonUtil.genUid()), 300, 20000));
        info.add("七天轻松拿10000迷你点");
        importantMarquee.startWithList(info);
        importantMarquee.setOnItemClickListener((position, textView) -> {
            Intent intent = new Intent();
            intent.setClass(context, ExchangeDetailActivity.class);
            context.startActivity(intent);
        });
    }

    public static void barrageData( RandomImgBean randomImgBean, BarrageView barrageView) {
        if (ConfigManager.getInstance().getIS_SKIN()) {
            String[] nameList = new String[]{"浪漫波比", "阿斯顿马丁-金", "孙悟空-全息碎影", "迷你币1000个",
                    "阿斯顿马丁-金", "特斯拉-珍珠白", "武则天-倪克斯神谕", "孙悟空-全息碎影", "阿斯顿马丁-金",
                    "孙悟空-全息碎影", "武则天-倪克斯神谕"};
            List<Barrage> barrageList = new ArrayList<>();
            int listSize;
            // Capping at 11, the length of nameList, keeps nameList[i] in range; a shorter time
            // list just yields fewer barrages, e.g. 4 times give 4 entries.
            if (11 < randomImgBean.getList().size()) {
                listSize = 11;
            } else {
                listSize = randomImgBean.getList().size();
            }
            for (int i = 0; i < listSize; i++) {
                String code = CommonUtil.genUid();
                String time = randomImgBean.getList().get(i);
                String name = nameList[i];
                barrageList.add(new Barrage(String.format("恭喜用户%s获得%s", DesensitizationUtils.getShowName(code), name), time));
            }
            // An empty time list builds nothing, and the view is then neither given sentences nor
            // started.
            if (barrageList.size() > 0) {
                barrageView.setStop(true);
                barrageView.setSentenceList(barrageList);
                barrageView.startBarrageView();
            }
        } else {
            String[] nameList = new String[]{"Apple iPhone 13 Pro", "Apple iPad Pro 2021款", "兔兔草莓",
                    "洛丽塔 爱丽丝", "小牛电动车智能锂电电动车", "HUAWEI Mate 40Pro", "汉服 晚来风"};
            List<Barrage> barrageList = new ArrayList<>();
            int listSize;
            if (7 < randomImgBean.getList().size()) {
                listSize = 7;
            } else {
                listSize = randomImgBean.getList().size();
            }
            for (int i = 0; i < listSize; i++) {
                String code = CommonUtil.genUid();
                String time = randomImgBean.getList().get(i);
                String name = nameList[i];
                barrageList.add(new Barrage(String.format("恭喜用户%s获得%s", DesensitizationUtils.getShowName(code), name), time));
            }
            if (barrageList.size() > 0) {
                barrageView.setStop(true);
                barrageView.setSentenceList(barrageList);
                barrageView.startBarrageView();
            }
        }
    }

    public static String[] getMarqueeArray(){
        if(ConfigManager.getInstance().getIS_SKIN()){
            String[] nameList = new String[]{"浪漫波比", "阿斯顿马丁-金", "孙悟空-全息碎影", "迷你币1000个",
                    "阿斯顿马丁-金", "特斯拉-珍珠白", "武则天-倪克斯神谕", "孙悟空-全息碎影", "阿斯顿马丁-金",
                    "孙悟空-全息碎影", "武则天-倪克斯神谕"};
            // Arrays.asList is backed by the array, so shuffling the list reorders nameList
            // itself; a new array is created on each call, so every caller gets its own random
            // order. Repeated names stay repeated after shuffling.
            Collections.shuffle(Arrays.asList(nameList));
            return nameList;
        }else {
            String[] nameList = new String[]{"Apple iPhone 13 Pro", "Apple iPad Pro 2021款", "兔兔草莓",
                    "洛丽塔 爱丽丝", "小牛电动车智能锂电电动车", "HUAWEI Mate 40Pro", "汉服 晚来风"};
            Collections.shuffle(Arrays.asList(nameList));
            return nameList;
        }
    }
}
