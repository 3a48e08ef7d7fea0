package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask;

/**
 * 新手任务需要刷新时通过RxBus发送
 */
public class NewBitTaskRefEvent {
}
