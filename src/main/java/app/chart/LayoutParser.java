/*
 * Builds a FreeGroup from XML in which each Component element gives left, top, right, bottom, name
 * and an optional id, and may hold Property elements with extra arguments. parseInto walks
 * pull-parser events: a Component start tag reads and checks its attributes and opens a fresh
 * Bundle, Property tags add typed values to it, and the Component end tag asks the factory for a
 * component and adds it to the root at its relative rectangle. inflate reads a compiled resource
 * and inflateFile a plain file; both share parseInto.
 */
package app.chart;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.runtime.BundleWidgetFactory;
import app.theme.ThemeColors;

/**
 * Parses an xml file containing component
 * definitions and produces a ui component tree
 */
public final class LayoutParser
{

    public LayoutParser( BundleWidgetFactory factory, ThemeColors styles )
    {
        this.factory = factory;
        this.styles = styles;
    }

    public final ComponentFactory factory;
    public final ThemeColors styles;

    /**
     * Per-element state shared between the start and end tag of one Component; a nested Component
     * would overwrite the outer one's values, so elements must not nest.
     */
    public Bundle args;
    public int id;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public String name;


    public final FreeGroup inflate( MainActivity activity, int resourceId )
            throws IOException, XmlPullParserException
    {
        FreeGroup root = new FreeGroup( styles );

        XmlResourceParser xml = activity.getResources().getXml( resourceId );
        try
        {
            parseInto( activity, root, xml );
        }
        finally
        {
            // Closed in finally so the resource parser is released even when parsing throws.
            xml.close();
        }

        return root;
    }


    public final FreeGroup inflateFile( MainActivity activity, File layoutFile )
            throws IOException, XmlPullParserException
    {
        FreeGroup root = new FreeGroup( styles );

        XmlPullParserFactory f = XmlPullParserFactory.newInstance();
        f.setNamespaceAware( true );
        final XmlPullParser xml = f.newPullParser();
        // try-with-resources closes the file stream on success or failure.
        try ( FileInputStream stream = new FileInputStream( layoutFile ) )
        {
            // A null encoding lets the parser detect it from the document.
            xml.setInput( stream, null );

            parseInto( activity, root, xml );
        }

        return root;
    }


    public final void parseInto( MainActivity activity, FreeGroup root, XmlPullParser xml )
            throws IOException, XmlPullParserException
    {
        // Moves off START_DOCUMENT so the loop begins at the first tag.
        xml.next();
        int eventType = xml.getEventType();
        while ( eventType != XmlPullParser.END_DOCUMENT )
            // parse the component tree
        {
            // 0 and 2 are the XmlPullParser values for START_DOCUMENT and START_TAG.
            if ( eventType == 0 )
            {
                // ignore XML start event
            }
            else if ( eventType == 2 )
            {
                switch ( xml.getName() )
                {
                // A Property must come after a Component start tag: args is only created there, so
                // an earlier Property fails on a null args.
                case "Property":
                    AttributeSet attributeSet = Xml.asAttributeSet( xml );
                    String type = "";
                    String key = "";
                    int numAttr = xml.getAttributeCount();
                    for ( int i = 0; i < numAttr; i++ )
                    {
                        String name = xml.getAttributeName( i );
                        switch ( name )
                        {
                        case "name":
                            key = attributeSet.getAttributeValue( i );
                            break;
                        case "format":
                            type = attributeSet.getAttributeValue( i );
                            break;
                        default:
                            break;
                        }
                    }

                    // A Property without a name is skipped, and its text is passed over as
                    // ordinary events.
                    if ( !TextUtils.isEmpty( key ) )
                    {
                        // nextText leaves the parser on the Property end tag, which the loop then
                        // steps past.
                        String value = xml.nextText();
                        switch ( type )
                        {
                        // Integer values must parse or NumberFormatException escapes; boolean text
                        // other than true, in any case, becomes false; any other or missing format
                        // stores the raw string.
                        case "integer":
                            args.putInt( key, Integer.parseInt( value ) );
                            break;
                        case "boolean":
                            args.putBoolean( key, Boolean.parseBoolean( value ) );
                            break;
                        default:
                            args.putString( key, value );
                            break;
                        }
                    }
                    break;

                case "Component":
                    // -1 marks a coordinate as unset, so an explicit value of -1 is also reported
                    // as missing.
                    id = 0;
                    left = -1;
                    top = -1;
                    right = -1;
                    bottom = -1;
                    name = "";

                    AttributeSet set = Xml.asAttributeSet( xml );
                    for ( int i = 0; i < xml.getAttributeCount(); i++ )
                    {
                        String attrName = xml.getAttributeName( i );
                        switch ( attrName )
                        {
                        case "left":
                            left = set.getAttributeFloatValue( i, -1 );
                            break;
                        case "top":
                            top = set.getAttributeFloatValue( i, -1 );
                            break;
                        case "right":
                            right = set.getAttributeFloatValue( i, -1 );
                            break;
                        case "bottom":
                            bottom = set.getAttributeFloatValue( i, -1 );
                            break;
                        case "name":
                            name = set.getAttributeValue( i );
                            break;
                        case "id":
                            id = set.getAttributeIntValue( i, 0 );
                            break;
                        default:
                            break;
                        }
                    }

                    // Checked in the order left, top, right, bottom, then name; only the first
                    // problem is reported.
                    if ( left == -1 )
                    {
                        throw new XmlPullParserException( "Error parsing xml " + xml.getName() + " tag, missing left attribute" );
                    }
                    else if ( top == -1 )
                    {
                        throw new XmlPullParserException( "Error parsing xml " + xml.getName() + " tag, missing top attribute" );
                    }
                    else if ( right == -1 )
                    {
                        throw new XmlPullParserException( "Error parsing xml " + xml.getName() + " tag, missing right attribute" );
                    }
                    else if ( bottom == -1 )
                    {
                        throw new XmlPullParserException( "Error parsing xml " + xml.getName() + " tag, missing bottom attribute" );
                    }
                    else if ( TextUtils.isEmpty( name ) )
                    {
                        throw new XmlPullParserException( "Error parsing xml " + xml.getName() + " tag, missing component name" );
                    }

                    // Created after validation, so the Property children of this Component fill a
                    // fresh Bundle.
                    args = new Bundle();
                    break;
                }
            }
            else if ( eventType == XmlPullParser.END_TAG )
            {
                switch ( xml.getName() )
                {
                case "Component":
                    // Written last, so they replace any Property named id or name.
                    args.putInt( "id", id );
                    args.putString( "name", name );

                    BaseComponent component = factory.create( activity, args );
                    if ( component == null )
                    {
                        throw new XmlPullParserException( "error parsing xml, unrecognised component " + name );
                    }

                    // Coordinates stay as given and are read as fractions of the root's size at
                    // layout; components are added in end-tag order.
                    root.addChild( component, left, top, right, bottom );
                    break;
                }
            }
            eventType = xml.next();
        }
    }
}
