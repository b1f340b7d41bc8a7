/*
 * The int type and the payload are set once in the constructor and there are no setters, so
 * neither can be reassigned after the message is built.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * EventBus消息: type区分消息, obj为携带的数据
 */
public class EventBusMessage<T> {
    private int type;
    private T obj;

    public EventBusMessage(int type, T obj) {
        this.type = type;
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public T getObj() {
        return obj;
    }
}
