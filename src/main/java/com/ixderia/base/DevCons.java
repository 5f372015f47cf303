/*
 * Holds the codes the app compares against device data: full device type identifiers and, for each
 * product family, codes for switches, modes, temperatures, lights and fan dehumidifying readings.
 * There is no logic here. What a code means depends on which family it is read for, since many
 * values repeat across families; 208004 is the general switch, the BOFEN switch and OTHER_E. Codes
 * are strings and some contain letters, so they must be compared as text.
 */
package com.ixderia.base;

public class DevCons {
    //全局设置的参数
    public final static int SWITCH_STATE_ON = 308000;//开关打开
    /**
     * SWITCH_STATE_ON is an int while this counterpart is a String, so code comparing switch
     * states must convert one side; a String never equals the Integer 308000.
     */
    public final static String SWITCH_STATE_OFF = "308001";//开关关闭
    /**
     * Device types are matched by the whole 64-character identifier; the two WEIJIUKU values
     * differ in a single character, so a prefix match cannot tell the connected and unconnected
     * states apart.
     */
    public final static String DEVICE_TYPE_IDENTITY = "111c120024000810080100718000850000000000010074090928000000000100";//只有身份的
    public final static String DEVICE_TYPE_DIANSHANG = "111c120024000810080100718000384e00000000010074090928000000010100";//电商版本的
    public final static String DEVICE_TYPE_GUTAI = "111c120024000810080200718001030000000000000071800101000000000000";//固态保健酒
    public final static String DEVICE_TYPE_BINGBA = "111c120024000810080200718000614100000000000071800009000000000000";   //冰吧
    public final static String DEVICE_TYPE_WEIJIUKU = "111c120024000810080300718000674200000000010000000000000000000000";//微酒库未接入手机
    public final static String DEVICE_TYPE_WEIJIUKU_ONE = "111c120024000810080300718000674200000000000000000000000000000000";//微酒库已接入手机
    public final static String DEVICE_TYPE_BOFEN_DOUBLE = "101c120024000810080200718000610000000000000000000000000000000000";//波粉双开
    /**
     * 功能
     */
    public final static String MODE_BASE = "306000";//模式调节
    public final static String FUNC_SWITCH = "208004";//开关标志
    public final static String FUNC_MODE = "208005";//模式标志
    public final static String TEMPTURE = "208006";//温度
    public final static String MODE_P = "508100";//P 品饮
    /**
     * Same value as MODE_P, so a received 508100 cannot be mapped back to P or Z.
     */
    public final static String MODE_z = "508100";//Z 品饮
    public final static String MODE_Q = "508101";//Q 存储
    public final static String MODE_R = "508102";//R 快速
    public final static String MODE_S = "508103";//S 休眠
    public final static String MODE_V = "508104";//V 节能
    /**
     * MODE_A, MODE_B, MODE_M, MODE_N, MODE_L and MODE_0 all hold 508000, as do BOFENDOUBLE_M, N
     * and 0; looking a mode up by this value matches whichever constant is tested first.
     */
    public final static String MODE_A = "508000";
    public final static String MODE_B = "508000";
    public final static String MODE_M = "508000";//M 极冷
    public final static String MODE_N = "508000";
    public final static String MODE_C = "508006";
    public final static String MODE_D = "508007";
    public final static String MODE_E = "508009";
    /**
     * The codes from here end in letters, so they cannot be parsed as decimal numbers and must be
     * compared as case-sensitive text.
     */
    public final static String MODE_F = "50800d";
    public final static String MODE_G = "50800h";
    public final static String MODE_H = "50800s";
    public final static String MODE_I = "50800y";
    public final static String MODE_J = "50800z";
    public final static String MODE_K = "50800A";
    public final static String MODE_L = "508000";
    public final static String MODE_0 = "508000";


    /**
     * 波粉的
     */
    public final static String BOFEN_ON_OFF = "208004"; //开关说明  如果遥控器坏了,那么可以当作是开关了
    /**
     * BOFEN codes overlap other families: 208004 is also FUNC_SWITCH and OTHER_E, and 608001 is
     * also GUTAI_A, OTHER_G and BINGBA_A.
     */
    public final static String BOFEN_B = "208002";  //冷藏B模式
    public final static String BOFEN_LIGHT = "208001";  //灯光
    public final static String BOFEN_D = "208006";   //风除湿
    public final static String BOFEN_F = "608002";  //F 当前风除湿温度
    /**
     * Same digits as the general switch on and off states, here meaning done and initial.
     */
    public final static String BOFEN_YES = "308000"; //是  完成
    public final static String BOFEN_NO = "308001"; //否   初始
    public final static String BOFEN_TEMP = "608001";  //温度

    //古泰
    public final static String GUTAI_A = "608001";
    /**
     * GUTAI codes repeat general ones: GUTAI_E equals FUNC_MODE, and GUTAI_F equals TEMPTURE,
     * BOFEN_D and OTHER_A.
     */
    public final static String GUTAI_B = "608002";
    public final static String GUTAI_C = "20800N";
    public final static String GUTAI_D = "20800P";
    public final static String GUTAI_E = "208005";
    public final static String GUTAI_F = "208006";

    //其他设备
    public final static String OTHER_A = "208006";  //数据气流
    public final static String OTHER_B = "208001";  //数据应答
    public final static String OTHER_C = "208002";  //数据应答
    public final static String OTHER_D = "208003";  //数据应答
    public final static String OTHER_E = "208004";    //开关
    public final static String OTHER_F = "208005";  //模式显示
    public final static String OTHER_G = "608001";  //温度显示
    public final static String OTHER_H = "208007";  //灯光
    public final static String OTHER_I = "6080ZV";  //当前温度
    public final static String OTHER_J = "608002";  //固态温度   带灯的

    //冰吧
    public final static String BINGBA_A = "608001";//当前温度
    /**
     * BINGBA mixes numeric and lettered codes; BINGBA_Q, R and Z have no label, and BINGBA_R and
     * BINGBA_K differ only in the last letter.
     */
    public final static String BINGBA_C = "608004"; //当前状态
    public final static String BINGBA_p = "208016"; //模式控制
    public final static String BINGBA_Y = "20800T"; //开关
    public final static String BINGBA_0 = "208015"; //当前版本
    public final static String BINGBA_L = "20800c"; //灯光控制
    public final static String BINGBA_M = "20800v"; //极速制冷
    public final static String BINGBA_N = "20800w";  //温度设定
    public final static String BINGBA_B = "608002"; //当前风除湿温度
    public final static String BINGBA_J = "208009"; //当前风除湿开关
    public final static String BINGBA_K = "20800b"; //风除湿
    public final static String BINGBA_D = "208001";//数控板上电
    public final static String BINGBA_E = "208002";//电磁阀工
    public final static String BINGBA_F = "208005";//压缩机工作
    public final static String BINGBA_G = "208006";//制热丝工作
    public final static String BINGBA_H = "208007";//后部散热风扇工作
    public final static String BINGBA_I = "208008";//中间换热风扇工作
    public final static String BINGBA_Q = "20800U";
    public final static String BINGBA_R = "20800a";
    public final static String BINGBA_Z = "20800W";


    //波粉双开
    public final static String BOFENDOUBLE_A = "20o008";//开关
    /**
     * This family has a lowercase letter o as the third character, where the other families have
     * the digit 8, and its last three members fall back to the shared 508000.
     */
    public final static String BOFENDOUBLE_B = "20o009";//温度
    public final static String BOFENDOUBLE_C = "20o003";// 当前开关状态
    public final static String BOFENDOUBLE_D = "20o004";//龙舌兰当前温度
    public final static String BOFENDOUBLE_E = "20o00f";//开关设置
    public final static String BOFENDOUBLE_F = "20o00g";//温度设置
    public final static String BOFENDOUBLE_G = "20o00d";//当前开关状态
    public final static String BOFENDOUBLE_H = "20o00e";//当前开关标志
    public final static String BOFENDOUBLE_I = "60o00h";//风除湿温度
    public final static String BOFENDOUBLE_J = "60o00i";//风除湿标记
    public final static String BOFENDOUBLE_K = "20o007";//开关状态反馈
    public final static String BOFENDOUBLE_L = "20o00c";//开关状态反馈
    public final static String BOFENDOUBLE_M = "508000";//开关状态反馈
    public final static String BOFENDOUBLE_N = "508000";//开关状态反馈
    public final static String BOFENDOUBLE_0 = "508000";//开关状态反馈

    /**
     * 微酒库
     */
    public final static String WEIJIUKU_LIGHT_ON = "208103"; //灯光打开
    /**
     * Light on and light off are separate codes here rather than one switch code with a state
     * value.
     */
    public final static String WEIJIUKU_LIGHT_OFF = "208104";//灯光关闭
    public final static String WEIJIUKU_CONTROL = "208106"; //开关指令
    public final static String WEIJIUKU_ON = "208107"; //开机指令
    public final static String WEIJIUKU_OFF = "208108";//关机指令
    public final static String WEIJIUKU_TEMP = "608101";//当前温度
}
