/*
 * Abstract BaseComponent subtype that declares no members of its own.
 */
package strings;

import base.BaseComponent;

public abstract class AbstractRecord extends BaseComponent {

}
