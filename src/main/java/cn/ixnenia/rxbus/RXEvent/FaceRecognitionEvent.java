package cn.ixnenia.rxbus.RXEvent;

/**
 * 人脸识别配置  关联状态 更新
 */

public class FaceRecognitionEvent {
    //当我绑定设备时候更新人脸识别 状态
    //解绑  添加成员    删除成员 需要更新人脸识别状态
}
