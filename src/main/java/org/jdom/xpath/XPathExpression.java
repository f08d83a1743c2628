package org.jdom.xpath;

import java.util.List;

import org.jdom2.Namespace;
import org.jdom2.filter.Filter;
import org.jdom2.xpath.XPathDiagnostic;

/**
 * Interface to implement an XPath expression, which should compile the string
 * to an anlysis which can be applied to an arbitrary node to obtain the
 * selected list of nodes. The
 * nodes selected by the expression should ALL be instances of Content, which
 * is usually Element, Document, Text, CDATA, etc.
 * An expression shall have the same behaviour on every
 * implementation as defined in {@link org.jdom2.xpath.XPathFactory}.
 *
 *
 * @param <T>
 *            The type of nodes that are matched by this XPath query
 */
public interface XPathExpression<T> extends Cloneable{
	
    /**
     * This will return a cloned instance of the XPathExpression.
     * 
     * @return The cloned instance.
     */
    public XPathExpression<T> clone();

	/**
	 * Accessor method that will return the XPath expression used to create this
	 * XPathExpression, thus it is an XPath Expression.
	 * 
	 * @return The XPath expression used to create this expression.
	 */
	public String getExpression();
	
    /**
     * Get a namespace used by this XPathExpression for the prefix it wants to
     * use.
     * 
     * @param prefix
     *            The requested prefix to search for.
     * @return A namespace declaration.
     */
    public Namespace getNamespace(String prefix);
    
    /**
     * Accessor method to return all namespaces use by this XPathExpression.
     * This will return null if no namespaces have been set (i.e. uses the
     * default empty namespace)
     * 
     * @return An array of all namespaces known.
     */
    public Namespace[] getNamespaces();

	/**
	 * Sets the value of a variable to be used in the XPath expression, within
	 * the given namespace. This will return the object that was previously set
	 * or NULL if none was previously set.
	 * <p>
	 * A return of <code>null</code> does not indicate it was not previously
	 * set, as the variable may have taken on a 'value' of null by a previous
	 * call to this method.
	 * 
	 * @param name
	 *            The name of the variable to set.
	 * @param ns
	 *            The namespace that the variable lives in.
	 * @param value
	 *            The value to set for the variable.
	 * @return The previous value that was set for the namespace and variable
	 *         combination
	 */
	public Object setVariable(String name, Namespace ns, Object value);

	/**
	 * Sets the value of a variable for the empty namespace to be used in the
	 * XPath expression. This will return the object that was previously set or
	 * NULL if none was previously set.
	 * <p>
	 * A return of <code>null</code> does not indicate it was not previously
	 * set, as the variable may have taken on a 'value' of null by a previous
	 * call to this method.
	 * 
	 * @param name
	 *            The name of the variable to set.
	 * @param value
	 *            The value to set for the variable.
	 * 
	 * @return The previous value that was set for the variable
	 */
	public Object setVariable(String name, Object value);

	/**
	 * Accessor to get the value of a variable that was set during the {@link #setVariable(String, Namespace, Object)} method.
	 * 
	 * @param name
	 *            The name of the variable to get.
	 * @param ns
	 *            The namespace the variable lives in.
	 * 
	 * @return The object associated with the given namespace/variable
	 *         combination.
	 */
	public Object getVariable(String name, Namespace ns);

	/**
	 * Accessor to get the value of a variable for the empty namespace. This
	 * will the value for a given namespace/variable combination that was set during a call to  {@link #setVariable(String, Object)} method.
	 * 
	 * @param name
	 *            The name of the variable to get.
	 * @return The object associated with the empty namespace/variable
	 *         combination.
	 */
	public Object getVariable(String name);

	/**
	 * Returns a copy of the Filter associated with the selected nodes.
	 * Modifications of the Filter has no impact on this
	 * XPathExpression, to modify the filtered nodes you should use
	 * {@link #evaluate(Object)} and change the {@link List} of objects
	 * therein.
	 * <p>
	 * The returned Filter may be limited if the {@link org.jdom2.xpath.XPathFactory} used to
	 * create this expression uses an implementation supplied XPath, as it
	 * probably does not analyse an expression into smaller bits that can be
	 * implemented.
	 * <p>
	 * In an extreme case where the implementation does not support any filtering
	 * the returned filter {@link org.jdom2.filter.Filters#fpassthrough()} is returned,
	 * all filters will return true.
	 * 
	 * @return A filter that returns true for each selected item.
	 */
	public Filter<T> getFilter();

	/**
	 * Evaluates this expression into details about the evaluation process.
	 * This will return an XPathDiagnostic, that details the process
	 * of the selection of nodes. This is not meant as an actual evaluation
	 * of nodes, but instead to provide details about the selection.
	 * <p>
	 * Note that this will return a diagnosis. If things went wrong, then the
	 * diagnosis should provide data about the issue. (It is not thrown).
	 * 
	 * @param context
	 *            a Nodeset, Node, or List of Content objects.
	 * @param resolve
	 *            If true, the returned content will be the actual content
	 *            objects. If false, the returned content will be a copy of the
	 *            content selected.
	 * @return The diagnostic details of the evaluation.
	 */
	public XPathDiagnostic<T> diagnose(Object context, boolean resolve);

    /**
     * This will return the list of Content objects for this evaluation of the
     * expression, using the context provided. The items in the list will be the
     * objects contained within the document, and thus may have parent objects
     * and occupy other contents.
     * <p>
     * Changes to these objects will reflect in the input <code>Document</code>.
     * <p>
     * Changes to the list itself won't affect the input <code>Document</code>,
     * but will affect subsequent calls to this method.
     * 
     * @param context
     *            a Nodeset, Node, or List of Content objects.
     * @return The list of Choiced nodes for this context.
     * @throws IllegalArgumentException
     *             if the context object does not contain contextNodes usable
     *             for this implementation.
     */
    public List<T> evaluate(Object context) throws IllegalArgumentException;

    /**
     * This will return the first matching result for the expression, or null
     * if none match
     *
     * @param context
     *            a Nodeset, Node, or List of Content objects.
     * @return the first matching result for the expression, or null
     *            if none match.
     * @throws IllegalArgumentException
     *             if the context object does not contain nodes usable
     *             for this implementation.
     */
    public T evaluateFirst(Object context) throws IllegalArgumentException;

}
