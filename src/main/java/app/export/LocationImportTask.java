/*
 * Imports saved locations from a GPX or KML document on a background thread and reports one result
 * message to a listener. Either constructor opens the source, sniffs its format with
 * GpsUtils.detectFileFormat and keeps a separate, unread stream in input for parsing. Failures at
 * that stage are stored in message instead of thrown. doInBackground feeds input to a SAX reader
 * with the handler chosen by format, writes a summary or error into message and closes the stream.
 * onPostExecute then hands message to listener.
 */
package app.export;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import app.config.LayoutContext;
import app.util.GpsUtils;
import zh.cytera.gpstesu.R;

public final class LocationImportTask extends AsyncTask<Void, Integer, Void>
{
	public final LayoutContext context;
	public GpxImportHandler gpxHandler;	
	public KmlImportHandler kmlHandler;
	
	public InputStream input;
	public final String defaultName;
	
	/**
	 * Stays 0 when detection failed or never ran; doInBackground parses 1 as GPX and 2 as KML.
	 */
	public int format;
	
	/**
	 * Holds a constructor error, which doInBackground keeps when the format is unknown, or later
	 * the import summary or parse error.
	 */
	public String message;
	
	public ExportCallback listener;
	
	
	
	public LocationImportTask(LayoutContext context, Uri uri)
	{		
		this.context = context;
		defaultName = "MyLocations";
		
		InputStream inputStream;
		
		try
		{
			gpxHandler = new GpxImportHandler(context);	
			kmlHandler = new KmlImportHandler(context);			
			
			// detect the file format, then reopen the stream for parsing
			ContentResolver contentResolver = context.activity.getContentResolver();
			// Detection reads from this stream, so it cannot be reused for parsing and a second
			// stream is opened below; if the resolver returns null, format stays 0.
			inputStream = contentResolver.openInputStream(uri);			
			if(inputStream != null)
			{				
				format = GpsUtils.detectFileFormat(inputStream);
				inputStream.close();				
			}
			input = contentResolver.openInputStream(uri);
		}
		catch (Exception e)
		{
			message = e.getMessage();
		}
	}
	
	
	
	public LocationImportTask(LayoutContext context, String filename)
	{		
		this.context = context;
		defaultName = "MyLocations";
		
		InputStream inputStream;
		
		try
		{
			gpxHandler = new GpxImportHandler(context);	
			kmlHandler = new KmlImportHandler(context);
			
			// open the file in the external files directory
			File file = new File(context.externalFilesDir, filename);
			inputStream = new FileInputStream(file);	
			input = inputStream;
			
			int fileType;			
			try
			{
				// A separate stream is used for detection so that input is still at its start when
				// the parser reads it.
				inputStream = new FileInputStream(file);
				fileType = GpsUtils.detectFileFormat(inputStream);
				inputStream.close();					
			}
			catch(Exception e)
			{
				fileType = 0;
				// Closes only the detection stream; input must stay open for doInBackground.
				if(inputStream != input)
				{
					try { inputStream.close(); } catch(Exception ignored) { }
				}
			}
			
			format = fileType;
		}
		catch (Exception e)
		{
			message = e.getMessage();
		}
	}
	

    @Override
    public final void onPreExecute()
    {
        //nothing to do here
    }

    @Override
    public final Void doInBackground(Void... args)
    {       	
    	KmlImportHandler kmlImporter = kmlHandler;
    	GpxImportHandler gpxImporter = gpxHandler;
    	LayoutContext context = this.context;
    	InputStream input = this.input;
    	
    	try
    	{    	    	
	    	final String msgImported = context.activity.getString(R.string.msg_locations_imported);    	    	
    		SAXParserFactory factory = SAXParserFactory.newInstance();
    		// The handlers match elements by localName, which only a namespace-aware parser fills.
    		factory.setNamespaceAware(true);
    		XMLReader xmlReader = factory.newSAXParser().getXMLReader();
    		// External general and parameter entities are turned off, so the parser does not load
    		// outside resources that the document names.
    		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		InputSource inputSource = new InputSource(input);
    		
    		// 1 is parsed with gpxHandler and 2 with kmlHandler; 0 or any other value only sets
    		// the unknown-format message, unless an open error message is already set.
    		int fileType = format;
    		if(fileType == 1)
    		{
    			// parse the data file with the matching handler
    			xmlReader.setContentHandler(gpxImporter);
    			xmlReader.parse(inputSource);
    			// With, say, 12 waypoints, the string resource is filled with 12 and MyLocations.
    			message = String.format(msgImported, gpxImporter.waypointCount, defaultName);    		
    		}
    		else if(fileType == 2)
    		{	    		
	    		// parse the data file with the matching handler
	    		xmlReader.setContentHandler(kmlImporter);
	    		xmlReader.parse(inputSource);
	    		message = String.format(msgImported, kmlImporter.waypointCount, defaultName);
    		}
    		else if(message == null)
    		{
    			message = context.activity.getString(R.string.msg_unknown_file_format);
    		}
    	}
    	catch(Exception e)
    	{
    		// A parse error replaces any earlier message; getMessage may return null.
    		message = e.getMessage();
    	}
    	finally
    	{
    		if(input != null)
    		{
    			try { input.close(); } catch(Exception ignored) { }
    		}
    	}

        return null;
    }

    @Override
    public final void onPostExecute(Void result)
    {    
    	super.onPostExecute(result);
    	
    	// Runs on the UI thread after doInBackground. The listener must be assigned before then,
    	// or the result is dropped.
    	if(listener != null)
    		listener.onExportFinished(message);
    }

}
