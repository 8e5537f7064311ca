/*
 * Empty type with no fields or methods; only its class carries meaning.
 */
package cn.zalmevex.picture.recovery.ui.manager.bean.event;

public class CoverEvent {
}
