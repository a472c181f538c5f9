package eventbus.util;

/**
 * This interface could be used to obtain/update the scope on which event execution will be triggered
 */
public interface HasExecutionScope {

    /**
     * @return the scope for current event execution
     */
    Object getExecutionScope();

    /**
     * Set the scope for event execution
     *
     * @param e scope to be set
     */
    void setExecutionScope(Object e);
}
