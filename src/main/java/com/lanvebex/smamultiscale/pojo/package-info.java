/**
 * Sets one XML namespace for every JAXB-bound class in this package.
 */
@XmlSchema(namespace = "http://www.example.com/smamultiscale")
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlSchema;
