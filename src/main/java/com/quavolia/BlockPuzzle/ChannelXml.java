/*
 * Reads the billing channel from the classpath resource /mmiap.xml, returning the text of the
 * first direct child of the root element named "channel". It returns an empty string when the
 * resource is missing, no such child exists, or parsing fails, because channel is assigned only on
 * a match. Parse and I/O errors are printed, not thrown. The stream is closed in finally whether
 * parsing succeeds or not.
 */
package com.quavolia.BlockPuzzle;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ChannelXml {

    public static String getMMChannel(){
        String channel="";
        // The leading slash resolves the name from the classpath root, and the call returns null
        // when the resource is absent.
        InputStream inputStream = BlockPuzzleAndroid.class.getResourceAsStream("/mmiap.xml");
        if(inputStream != null){

            //create a new DocumentBuilderFactory
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            try{
                //use the factory to create a documentbuilder
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                //create a new document from input stream
                Document document = builder.parse(inputStream);

                //get root element
                Element root = document.getDocumentElement();

                //get a nodelist of elements
                NodeList nl = root.getChildNodes();

                // Only the root's immediate children are scanned, so a channel element nested
                // deeper is not found. The break makes the first match win over later duplicates.
                for(int i=0; i<nl.getLength(); i++){
                    //get the current node
                    Node myData = nl.item(i);
                    if(myData.getNodeName() != null && myData.getNodeName().equals("channel")){
                        channel = myData.getTextContent();
                        System.out.println("channel="+channel);
                        break;
                    }

                }
            }catch(IOException e){
                e.printStackTrace();
            }catch(SAXException e){
                e.printStackTrace();
            }catch(ParserConfigurationException e){
                e.printStackTrace();
            }finally{
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return channel;
    }
}
