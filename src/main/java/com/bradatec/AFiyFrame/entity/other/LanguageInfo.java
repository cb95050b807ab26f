package com.bradatec.AFiyFrame.entity.other;

/**
 * 切换语言的事件：保存新的语言设置后通过 EventBus 发送，BaseActivity 收到后重建界面
 */
public class LanguageInfo {
}
